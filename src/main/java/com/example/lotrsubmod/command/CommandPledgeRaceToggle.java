/*
 * Operator command, through CommandBaseOp, that turns the PledgeRaceConfig flag for the running
 * server on or off and announces the change to every online player. The argument is parsed first,
 * so a bad word fails before the server or the config is touched.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.LOTRLegacySubmod;
import com.example.lotrsubmod.data.PledgeRaceConfig;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /pledgerace enabled|disabled
 * Toggles whether player race is derived from LOTR pledge faction.
 * Operator command.
 */
public class CommandPledgeRaceToggle extends CommandBaseOp {

    @Override
    public String func_71517_b() {
        return "pledgerace";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/pledgerace enabled|disabled";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        // Unlike /devmode, only the exact words "enabled" and "disabled" are accepted after
        // trimming and lower-casing; "on" or "enable" print the usage line.
        String mode = args[0].trim().toLowerCase();
        boolean enable;
        if ("enabled".equals(mode)) {
            enable = true;
        } else if ("disabled".equals(mode)) {
            enable = false;
        } else {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED +
                    LOTRLegacySubmod.MODNAME + " Server is not available."));
            return;
        }

        PledgeRaceConfig cfg = PledgeRaceConfig.get(server);
        if (cfg == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED +
                    LOTRLegacySubmod.MODNAME + " Could not access pledge config."));
            return;
        }

        // The flag is written before the broadcast whether or not it already had this value, so
        // repeating the command announces the same state again.
        cfg.setEnabled(enable);

        // Broadcast notice to all players
        String statusText = enable ? "ENABLED" : "DISABLED";
        EnumChatFormatting statusColor = enable ? EnumChatFormatting.GREEN : EnumChatFormatting.RED;

        ChatComponentText msg = new ChatComponentText(
                EnumChatFormatting.YELLOW + LOTRLegacySubmod.MODNAME + " " +
                        EnumChatFormatting.RESET + "Pledge-based race assignment has been " +
                        statusColor + statusText + EnumChatFormatting.RESET +
                        " by " + sender.func_70005_c_() + ".");

        List<EntityPlayerMP> players = server.func_71203_ab().field_72404_b;

        // Only online players get the notice. A sender that is not in this list, such as the
        // server console, gets no confirmation at all.
        for (EntityPlayerMP p : players) {
            p.func_145747_a(msg);
        }
    }
}
