/*
 * Operator command, through CommandBaseOp, that resolves an online player by name, asks
 * AbilityManager to clear that player's ability cooldown, and reports the outcome. Only when
 * resetCooldown returns true are both the sender and the target messaged. A false result goes to
 * the sender alone as "no active cooldown".
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /resetracecooldown <player>
 * Operator command: immediately reset a player's race-ability cooldown.
 * Player receives an in-game message when reset.
 */
public class CommandResetRaceCooldown extends CommandBaseOp {

    @Override
    public String func_71517_b() {
        return "resetracecooldown";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/resetracecooldown <player>";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        String playerName = args[0].trim();

        EntityPlayerMP player;
        try {
            // A failed lookup throws CommandException; the catch turns its message into a red chat
            // line and nothing is reset.
            player = func_82359_c(sender, playerName);
        } catch (CommandException ce) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + ce.getMessage()));
            return;
        }

        boolean reset = AbilityManager.resetCooldown(player);
        if (reset) {
            // The confirmation echoes playerName as typed and trimmed, not the name taken from the
            // resolved player.
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN +
                    "Reset race ability cooldown for " + playerName + "."));
            player.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN +
                    "Your race ability cooldown has been reset by an operator. You can use your ability now!"));
        } else {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW +
                    playerName + " does not have an active ability cooldown."));
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // Only the first argument completes, with online names; a null name array from the server
        // gives no suggestions.
        if (args.length == 1) {
            String[] names = getPlayerNames(sender);
            return func_71530_a(args, names);
        }
        return Collections.emptyList();
    }

    private static String[] getPlayerNames(ICommandSender sender) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return new String[0];
        String[] names = server.func_71213_z();
        return names != null ? names : new String[0];
    }
}
