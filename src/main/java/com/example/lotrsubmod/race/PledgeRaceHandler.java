package com.example.lotrsubmod.race;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.data.PledgeRaceConfig;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Automatically assigns the race based on the player's pledged faction.
 * We emulate the /race command by directly updating PlayerRaceStorage and attributes
 * via CommandSelectRace.applyRace().
 */
public final class PledgeRaceHandler {

    private PledgeRaceHandler() {}

    /**
     * Holds the last pledge seen per player name. Null means no pledge or nothing observed yet.
     * This is a plain HashMap, so all calls must stay on one thread.
     */
    private static final Map<String, String> lastPledgeByPlayer = new HashMap<>();

    // Call this when a player pledges in LOTR. No alignment gate is applied here.
    public static void onPlayerPledged(EntityPlayerMP player, String factionId) {
        if (player == null || player.field_70170_p == null) return;
        try {
            if (!PledgeRaceConfig.isEnabledOnServer()) return;
            String raceId = FactionRaceMapper.mapFactionToRace(factionId);
            if (raceId == null) return;

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;

            applyRaceFromPledge(server, player, factionId, raceId);
        } catch (Throwable e) {
            FMLLog.warning("[LOTR Submod] Error handling pledge -> race: " + e.getMessage());
        }
    }

    // Initialize pledge tracking on login and align the stored race with the current pledge
    public static void initPledgeStateForLogin(EntityPlayerMP player) {
        if (player == null) return;
        try {
            if (!PledgeRaceConfig.isEnabledOnServer()) return; // feature not in use
            String playerKey = player.func_70005_c_();
            String currentPledge = LotrPledgeHelper.getPledgedFactionCode(player);
            // An empty pledge is stored as null, so blank and missing mean the same thing. Seeding
            // the map here keeps the first tick after login from counting as a change.
            lastPledgeByPlayer.put(playerKey, currentPledge != null && !currentPledge.isEmpty() ? currentPledge : null);

            if (currentPledge != null && !currentPledge.isEmpty()) {
                // Apply race for current pledge at login
                String raceId = FactionRaceMapper.mapFactionToRace(currentPledge);
                if (raceId != null) {
                    MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
                    if (server != null) {
                        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
                        if (storage != null) {
                            String playerName = player.func_70005_c_();
                            String existing = storage.getRace(playerName);
                            // Keeps a stored balrog while the pledge still passes
                            // isValidBalrogPledge. For example, balrog with pledge GUNDABAD (which
                            // maps to orc) stays balrog, but with GONDOR it becomes human. Unlike
                            // applyRaceFromPledge, this path sends no chat and leaves ability
                            // state alone.
                            if (!raceId.equalsIgnoreCase(existing) && !("balrog".equalsIgnoreCase(existing) && BalrogRaceHandler.isValidBalrogPledge(currentPledge))) {
                                // Only assign race on login if it differs from the stored one (a Balrog still pledged to its factions stays one)
                                storage.setRace(playerName, raceId);
                                CommandSelectRace.applyRace(player, raceId);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            FMLLog.warning("[LOTR Submod] Error initializing pledge state on login: " + e.getMessage());
        }
    }

    // Lightweight change detector: if pledge changed since last tick, update race.
    // A first observation within the first 60 ticks of the player's life is only recorded,
    // not treated as a change.
    public static void tickPlayerPledge(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        try {
            if (!PledgeRaceConfig.isEnabledOnServer()) return; // feature not in use
            String playerKey = player.func_70005_c_();
            String currentPledge = LotrPledgeHelper.getPledgedFactionCode(player);
            String lastPledge = lastPledgeByPlayer.get(playerKey);

            if (currentPledge == null || currentPledge.isEmpty()) {
                // No pledge; forget the last one
                lastPledgeByPlayer.put(playerKey, null);
                return;
            }
            // The comparison is case-sensitive, so a code that differs only in letter case counts
            // as a change.
            if (currentPledge.equals(lastPledge)) return; // no change

            // First observation shortly after spawning: record it without overriding the race
            if (lastPledge == null && player.field_70173_aa < 60) { // ~3 seconds; ignore rapid initialization bursts
                // Once the tick counter reaches 60, a first observation with nothing recorded is
                // treated as a real change, and the race is applied.
                lastPledgeByPlayer.put(playerKey, currentPledge);
                return;
            }

            // Actual change detected
            lastPledgeByPlayer.put(playerKey, currentPledge);

            String raceId = FactionRaceMapper.mapFactionToRace(currentPledge);
            if (raceId == null) return;

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;

            // There is no balrog exception here. Any detected pledge change overwrites the stored
            // race; for example, balrog becomes orc on a switch to GUNDABAD.
            applyRaceFromPledge(server, player, currentPledge, raceId);
        } catch (Throwable e) {
            FMLLog.warning("[LOTR Submod] Error ticking pledge -> race: " + e.getMessage());
        }
    }

    /**
     * Always rewrites storage, reapplies attributes, clears ability state and broadcasts, even
     * when the mapped race equals the stored one.
     */
    private static void applyRaceFromPledge(MinecraftServer server, EntityPlayerMP player, String factionId, String raceId) {
        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null) return;

        String playerName = player.func_70005_c_();
        // Read before setRace so the notice can show the old race. Null or a matching race leaves
        // out the "Previously" part.
        String previousRace = storage.getRace(playerName);

        // Set and apply
        storage.setRace(playerName, raceId);
        CommandSelectRace.applyRace(player, raceId);

        // Reset per-race transient ability states
        AbilityManager.clearState(player);

        // Notify the player
        player.func_145747_a(new ChatComponentText(
                EnumChatFormatting.GREEN + "[LOTR Races Submod] " +
                EnumChatFormatting.RESET + "Your pledge to " + factionId + " set your race to " + raceId + "." +
                (previousRace != null && !previousRace.equalsIgnoreCase(raceId) ? " (Previously: " + previousRace + ")" : "")
        ));

        // Global notice so all players see the race change
        ChatComponentText broadcast = new ChatComponentText(
                EnumChatFormatting.YELLOW + "[LOTR Races Submod] " +
                EnumChatFormatting.RESET + playerName + " pledged to " + factionId + " and is now race " + raceId + " (race effects applied)."
        );
        List<EntityPlayerMP> players = server.func_71203_ab().field_72404_b;
        for (EntityPlayerMP p : players) {
            p.func_145747_a(broadcast);
        }
    }
}
