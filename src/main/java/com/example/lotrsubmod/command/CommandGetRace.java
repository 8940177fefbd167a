/*
 * Command that lets any player read the race stored for a player name in PlayerRaceStorage. If
 * that name matches an online player, it also shows the faction code from LotrPledgeHelper and the
 * race FactionRaceMapper gives for it. The storage lookup gets the trimmed name as typed, while
 * the online match ignores case, so the two parts can disagree for names that differ only in case.
 * Tab completion offers the server's online names for the first argument.
 */
package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.FactionRaceMapper;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /getrace <player>
 * Shows the player's stored race, plus pledge info when the player is online.
 */
public class CommandGetRace extends CommandBase {

    @Override
    public String func_71517_b() {
        return "getrace";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/getrace <player>";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        String playerName = args[0].trim();
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Server not available."));
            return;
        }

        PlayerRaceStorage data = PlayerRaceStorage.get(server);
        if (data == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Could not access race data."));
            return;
        }

        // A name with no entry, or a null or empty entry, is reported as "human", so a mistyped
        // name also shows "human" rather than an error.
        String race = data.getRace(playerName);
        if (race == null || race.isEmpty()) {
            race = "human"; // default fallback
        }

        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + playerName +
            "'s race is: " + EnumChatFormatting.AQUA + race));

        // If the player is online, also show pledge faction and mapped race (diagnostic)
        EntityPlayerMP target = null;
        try {
            // Any exception while reading the online list is swallowed and only skips the pledge
            // line; the stored race has already been sent.
            List<EntityPlayerMP> players = server.func_71203_ab().field_72404_b;
            for (EntityPlayerMP online : players) {
                // Entries with a null name are skipped and the first case-insensitive match wins,
                // so typing "steve" finds an online "Steve".
                if (online != null && online.func_70005_c_() != null && online.func_70005_c_().equalsIgnoreCase(playerName)) {
                    target = online;
                    break;
                }
            }
        } catch (Throwable t) {
            // ignore lookup failures
        }
        if (target != null) {
            String pledge = LotrPledgeHelper.getPledgedFactionCode(target);
            String mapped = FactionRaceMapper.mapFactionToRace(pledge);
            // A player with no pledge, or a faction the mapper gives no race for, prints "(none)"
            // in that position instead of "null".
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "Pledge detected: " + EnumChatFormatting.YELLOW + (pledge==null? "(none)" : pledge) + EnumChatFormatting.GRAY + " | mapped race: " + EnumChatFormatting.AQUA + (mapped==null? "(none)" : mapped)));
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // Only the first argument completes; func_71530_a narrows the online names to those that
        // start with the typed prefix.
        if (args.length == 1) {
            String[] names = getPlayerNames(sender);
            return func_71530_a(args, names);
        }
        return Collections.emptyList();
    }

    @Override
    public int func_82362_a() {
        return 0; // everyone can use
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true; // not only operators: the vanilla check lets no other player use a command
    }

    private static String[] getPlayerNames(ICommandSender sender) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return new String[0];
        // A null name array becomes an empty one, so completion returns no suggestions instead of
        // failing.
        String[] names = server.func_71213_z();
        return names != null ? names : new String[0];
    }
}
