/*
 * Command that replies only to the sender with the version held in Version.VERSION. It does not
 * override the permission methods, so the CommandBase checks decide who may run it.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.Version;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CommandVersion extends CommandBase {
    @Override
    public String func_71517_b() { return "lotrsubmodversion"; }

    @Override
    public String func_71518_a(ICommandSender sender) { return "/lotrsubmodversion"; }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // The bracketed prefix is written out here instead of being taken from
        // LOTRLegacySubmod.MODNAME, which holds the same text.
        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + "[LOTR Races Submod] " + EnumChatFormatting.RESET + "Version " + Version.VERSION));
    }
}
