package com.example.lotrsubmod.command;

import com.example.lotrsubmod.LOTRLegacySubmod;
import com.example.lotrsubmod.data.DevModeConfig;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.BalrogRaceHandler;
import com.example.lotrsubmod.race.FactionRaceMapper;
import com.example.lotrsubmod.race.RacePerks;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Simple operator command to explicitly set a player's race.
 * Usage: /selectrace <race> <player>
 * - OP only (permission level 2)
 * - Validates race against allowed list (balrog is allowed when devmode enabled)
 * - On success: persist and apply perks immediately
 */
public class CommandSelectRace extends CommandBaseOp {
    // Base allowed races (balrog appended if devmode enabled)
    private static final List<String> BASE_RACES = Arrays.asList(
        "human",
        "humanranger",
        "elf",
        "dwarf",
        "orc",
        "uruk"
    );

    @Override
    public String func_71517_b() {
        return "selectrace";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/selectrace <race> <player>";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Usage: " + func_71518_a(sender)));
            return;
        }

        // Lowercased so it can match the lowercase BASE_RACES entries. args[0] keeps the original
        // text for the error message.
        String raceArg = args[0].trim().toLowerCase();
        String playerName = args[1].trim();

        // balrog is only in this list while dev mode is on, so it is already rejected here when
        // dev mode is off.
        if (!getAllowedRacesForSender(sender).contains(raceArg)) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED +
                "Unknown race: " + args[0] + ". Use tab completion or check allowed races."));
            return;
        }

        // Prevent setting balrog unless devmode is explicitly enabled on this server.
        if ("balrog".equalsIgnoreCase(raceArg)) {
            // A second dev-mode check. If either lookup reports dev mode off, balrog is refused.
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            boolean devEnabled = DevModeConfig.isEnabledOnServer(server);
            if (!devEnabled) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED +
                    "Balrog race cannot be set via command unless devmode is enabled."));
                return;
            }
        }

        EntityPlayerMP player;
        try {
            // Resolve the online player by name
            player = func_82359_c(sender, playerName);
        } catch (CommandException ce) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + ce.getMessage()));
            return;
        }
        // Storage, messages and broadcasts use this resolved name, so a player is always keyed by
        // the same spelling.
        playerName = player.func_70005_c_(); // the player's own name, not the typed one

        // Enforce pledge-based restrictions when applicable.
        String facCode = LotrPledgeHelper.getPledgedFactionCode(player);
        // An unpledged player, or one whose faction maps to no race, may be given any allowed
        // race. A pledged player may only get human or the mapped race, compared ignoring case.
        if (facCode != null && !facCode.isEmpty()) {
            String pledgedRace = FactionRaceMapper.mapFactionToRace(facCode);
            if (pledgedRace != null) {
                // allow only human or exact pledged race
                if (raceArg.equalsIgnoreCase("human") || raceArg.equalsIgnoreCase(pledgedRace)) {
                    // ok - continue
                } else {
                    sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED +
                        "Player is pledged to " + facCode + ". You may only set their race to 'human' or '" +
                        pledgedRace + "'."));
                    return;
                }
            }
        }

        // Persist to server data store (keyed by player name)
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Stays null when there is no server or no storage. null counts as not balrog below, so
        // the awakening broadcast still fires.
        String prevRace = null;
        if (server != null) {
            PlayerRaceStorage data = PlayerRaceStorage.get(server);
            if (data != null) {
                prevRace = data.getRace(playerName);
                data.setRace(playerName, raceArg);
            }
        }

        // Perks take effect now, without waiting for the player to rejoin.
        applyRace(player, raceArg);

        // Reset the player's ability state
        AbilityManager.clearState(player);

        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN +
            "Set " + playerName + "'s race to " + raceArg + ". It will persist when they leave and rejoin."));
        player.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY +
            "Your race was set to " + raceArg + " by an operator."));

        // If server and the set race is balrog, broadcast the event to all players if not already balrog
        if (server != null && "balrog".equalsIgnoreCase(raceArg)) {
            // Setting balrog on a player already stored as balrog does not repeat the awakening
            // broadcast.
            if (prevRace == null || !"balrog".equalsIgnoreCase(prevRace)) {
                BalrogRaceHandler.broadcastBalrogAwakens(server);
            }
        }
        // Broadcast to all players that this player's race changed
        if (server != null) {
            ChatComponentText bc = new ChatComponentText(
                EnumChatFormatting.YELLOW + LOTRLegacySubmod.MODNAME + " " +
                EnumChatFormatting.RESET + playerName + " is now race " + raceArg + " (set by command).");
            // Every online player, the target included, gets this notice after the direct messages
            // above.
            List<EntityPlayerMP> list = server.func_71203_ab().field_72404_b;
            for (EntityPlayerMP other : list) {
                other.func_145747_a(bc);
            }
        }
    }

    /**
     * Apply race perks to the player immediately.
     */
    public static void applyRace(EntityPlayerMP player, String race) {
        // Delegate to shared RacePerks implementation
        RacePerks.apply(player, race);
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // The first argument completes race names and the second completes online player names,
        // matching the <race> <player> order.
        if (args.length == 1) {
            List<String> allowed = getAllowedRacesForSender(sender);
            return func_71530_a(args, allowed.toArray(new String[allowed.size()]));
        }
        if (args.length == 2) {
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

    /**
     * Returns the list of allowed race names including 'balrog' only when
     * dev mode is enabled on this server.
     */
    private static List<String> getAllowedRacesForSender(ICommandSender sender) {
        // A new copy on each call, so adding balrog never changes BASE_RACES. Any failure while
        // checking dev mode leaves balrog out.
        List<String> out = new ArrayList<String>(BASE_RACES);
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            boolean devEnabled = DevModeConfig.isEnabledOnServer(server);
            if (devEnabled) out.add("balrog");
        } catch (Throwable ignored) {}
        return out;
    }
}
