package com.example.lotrsubmod.race;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.BalrogProgressStorage;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrAchievementHelper;
import com.example.lotrsubmod.util.LotrPledgeHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Unlocks and enforces the special "balrog" race.
 *
 * Rules:
 * - Only applies to players pledged to the Misty Mountain faction or Gundabad.
 * - Requires the "Balrog Slayer" achievement or a recorded Balrog kill
 *   (see onPlayerKilledBalrog).
 * - When unlocked:
 *   • Set PlayerRaceStorage entry to "balrog"
 *   • Apply attributes via CommandSelectRace.applyRace(...)
 *   • Clear transient ability state via AbilityManager.clearState(...)
 *   • Broadcast a dramatic announcement to all players:
 *       "A Balrog has awakened in the depths…"
 */
public final class BalrogRaceHandler {

    private static final String RACE_ID = "balrog";
    private static final String GLOBAL_MESSAGE_PASSAGE =
            "A Balrog has awakened in the depths… Flame and shadow rise — a Balrog awakens. You feel it… a Balrog has awakened. " +
            "The deep places burn. A Balrog has come. Ancient fire stirs — a Balrog awakens. From shadow and flame, the Balrog rises.";

    private BalrogRaceHandler() {}

    /**
     * Lightweight per-player check. Safe to call frequently; it no-ops quickly
     * unless prerequisites are met (valid pledge, achievement done, not already Balrog).
     */
    public static void tickPlayer(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;

            // 1) Faction check (pledge to Misty Mountains or Gundabad)
            String pledge = LotrPledgeHelper.getPledgedFactionCode(player);
            if (!isValidBalrogPledge(pledge)) return;

            // 2) Achievement or previously recorded slay
            BalrogProgressStorage prog = BalrogProgressStorage.get(server);
            if (prog == null) return;
            String playerName = player.func_70005_c_();

            boolean hasAch = LotrAchievementHelper.hasBalrogSlayer(player);
            boolean hasKilled = prog.hasKilledBalrog(playerName);

            // Either source is enough. With neither, nothing is written.
            if (!hasAch && !hasKilled) return;

            // 3) Record achievement if missing but detected now
            if (hasAch && !hasKilled) {
                // Turns a detected achievement into a recorded kill, so later ticks see hasKilled
                // as true even if the achievement lookup stops reporting it.
                prog.setKilledBalrog(playerName, true);
            }

            // 4) Ensure not already balrog
            PlayerRaceStorage races = PlayerRaceStorage.get(server);
            if (races == null) return;
            String current = races.getRace(playerName);
            // This early return makes the unlock happen once. After balrog is stored, every later
            // tick stops here, so the broadcast fires once per unlock. The comparison ignores
            // case.
            if (RACE_ID.equalsIgnoreCase(current)) return;

            // 5) Unlock the race now
            races.setRace(playerName, RACE_ID);
            // The stored race is written before attributes are applied and ability state is
            // cleared. Once that write happens, the check above ends every later call, whether or
            // not these steps finished.
            CommandSelectRace.applyRace(player, RACE_ID);
            AbilityManager.clearState(player);

            // 6) Announce to all players
            broadcastBalrogAwakens(server);

            // 7) Let the player know as well
            player.func_145747_a(new ChatComponentText(
                    EnumChatFormatting.DARK_RED + "[LOTR Races Submod] " +
                    EnumChatFormatting.RED + "You have become a Balrog."
            ));
        } catch (Throwable e) {
            // Catches Throwable so a failure inside a per-tick call is logged instead of
            // propagating.
            FMLLog.warning("[LOTR Submod] Error unlocking Balrog race: " + e.getMessage());
        }
    }

    /**
     * Call this when a player kills a Balrog. Only records the kill;
     * unlocking will occur on the next tickPlayer(player) if prerequisites are met.
     */
    public static void onPlayerKilledBalrog(EntityPlayerMP player) {
        if (player == null) return;
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;
            BalrogProgressStorage prog = BalrogProgressStorage.get(server);
            if (prog == null) return;
            // Keyed by player name, the same key tickPlayer reads. The pledge is not checked here,
            // so a kill by an unpledged player stays recorded until a valid pledge lets tickPlayer
            // unlock.
            prog.setKilledBalrog(player.func_70005_c_(), true);
        } catch (Throwable ignored) {}
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------

    /**
     * Broadcasts a dramatic announcement to all players on the server.
     */
    public static void broadcastBalrogAwakens(MinecraftServer server) {
        if (server == null) return;
        ChatComponentText msg = new ChatComponentText(EnumChatFormatting.RED + GLOBAL_MESSAGE_PASSAGE);
        // The list is raw, so each entry is type-checked before the message is sent.
        List players = server.func_71203_ab().field_72404_b;
        for (Object o : players) {
            if (o instanceof EntityPlayerMP) {
                ((EntityPlayerMP) o).func_145747_a(msg);
            }
        }
    }

    /**
     * Package-private so PledgeRaceHandler applies the same rule. The input is trimmed and
     * uppercased, so " misty_mountains " passes by substring. GUNDABAD must match exactly, so
     * "GUNDABAD_X" fails.
     */
    static boolean isValidBalrogPledge(String pledge) {
        if (pledge == null) return false;
        String p = pledge.trim().toUpperCase();
        if (p.isEmpty()) return false;
        // Accept the typical LOTR faction for Misty Mountains
        if (p.contains("MISTY")) return true; // e.g., MISTY_MOUNTAINS
        if ("GUNDABAD".equals(p)) return true; // alternative faction code name
        return false;
    }
}
