/*
 * Server command that switches the dev-mode flag held in DevModeConfig, which CommandBaseOp and
 * the race commands read to widen access and allow the balrog race. It parses one word, fetches
 * the config for the running server, and refuses only the disabling of an already enabled flag
 * when the permission check fails. Then it writes the flag and tells the sender.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.LOTRLegacySubmod;
import com.example.lotrsubmod.data.DevModeConfig;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CommandDevMode extends CommandBaseOp {

    @Override
    public String func_71517_b() { return "devmode"; }

    @Override
    public String func_71518_a(ICommandSender sender) { return "/devmode enable|disable"; }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        // Matching is trimmed and case-insensitive, so "ON", " enable" and "True" all enable. Any
        // other word, such as "yes", gets the usage line and changes nothing.
        String mode = args[0].trim().toLowerCase();
        boolean enable;
        if ("enable".equals(mode) || "enabled".equals(mode) || "on".equals(mode) || "true".equals(mode)) {
            enable = true;
        } else if ("disable".equals(mode) || "disabled".equals(mode) || "off".equals(mode) || "false".equals(mode)) {
            enable = false;
        } else {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + LOTRLegacySubmod.MODNAME + " Server not available."));
            return;
        }

        DevModeConfig cfg = DevModeConfig.get(server);
        if (cfg == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + LOTRLegacySubmod.MODNAME + " Could not access devmode config."));
            return;
        }

        boolean wasEnabled = cfg.isEnabled();
        // Restrict disabling after it has been enabled: only an operator or the dev player may disable
        if (!enable && wasEnabled) {
            // This is the CommandBaseOp check: operator, or the dev player while dev mode is on.
            // The flag is still enabled at this point, so the dev player passes. Enabling, or
            // disabling a flag that is already off, skips the check.
            if (!func_71519_b(sender)) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + LOTRLegacySubmod.MODNAME + " Dev mode can only be disabled by an operator or the dev player once enabled."));
                return;
            }
        }

        // Writing the value it already holds is not skipped, and the reply still reports the
        // requested state.
        cfg.setEnabled(enable);

        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + LOTRLegacySubmod.MODNAME + " " + EnumChatFormatting.RESET +
                "Dev mode is now " + (enable ? EnumChatFormatting.GREEN + "ENABLED" : EnumChatFormatting.RED + "DISABLED") + EnumChatFormatting.RESET + "."));
    }

}
