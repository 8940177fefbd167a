/*
 * Runs a per-player, race-based active ability on the server: a key press starts it, and regular
 * tickPlayer calls advance it through timed phases and then a cooldown. All progress lives in one
 * static map of small state records keyed by the player's func_70005_c_ string, with times
 * measured in ticks of the dimension-0 world. While a phase is running, tickPlayer refreshes
 * potion effects each call with the ticks left, so the effects lapse when the phase does. Race is
 * looked up fresh on every call, and a missing or failed lookup counts as "human", which takes the
 * default branch everywhere.
 */
package com.example.lotrsubmod.skill;

import com.example.lotrsubmod.data.PlayerRaceStorage;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldServer;

/**
 * Static-only holder that cannot be instantiated; the shared map is a plain HashMap, so calls are
 * expected to come from one thread.
 */
public final class AbilityManager {
    private AbilityManager() {}

    /**
     * No entry means the ability is ready. Phase 0 means cooldown only, 1 is the elf start delay,
     * 2 is the running ability, and 3 is the elf after-phase.
     */
    private static final Map<String, AbilityState> playerState = new HashMap<String, AbilityState>();
    /**
     * Converts seconds to ticks, so 4 * 60 * TICKS_PER_SEC is 4800 ticks.
     */
    private static final int TICKS_PER_SEC = 20;

    public static void onAbilityKeyPressed(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        String race = getRace(player);
        String key = player.func_70005_c_();
        AbilityState state = playerState.get(key);
        long now = getServerTime(player);
        // Integer division rounds down: 2500 ticks left gives 125 s, shown as "2 min 5 sec", and
        // under 20 ticks shows "0 min 0 sec".
        if (state != null && now < state.cooldownEndTick) {
            long left = (state.cooldownEndTick - now) / TICKS_PER_SEC;
            long min = left / 60L;
            long sec = left % 60L;
            player.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Ability on cooldown. " + min + " min " + sec + " sec remaining."));
            return;
        }
        // A phase other than 0 means the ability is already running, so the press is ignored
        // without a message. An expired phase-0 entry that tickPlayer has not yet removed falls
        // through and restarts the ability.
        if (state != null && state.phase != 0) return;
        // Balrog has no timed phase: the fireball fires at once and the entry goes straight into a
        // 4-minute cooldown. The cooldown starts even if the spawn failed, because
        // shootBalrogFireball swallows its errors.
        if ("balrog".equalsIgnoreCase(race)) {
            shootBalrogFireball(player);
            AbilityState s = new AbilityState();
            s.phase = 0;
            s.phaseEndTick = 0L;
            s.cooldownEndTick = now + 4 * 60 * TICKS_PER_SEC;
            playerState.put(key, s);
            player.func_145747_a(new ChatComponentText(EnumChatFormatting.DARK_RED + "Balrog fireball unleashed!"));
            player.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 4 minutes."));
            return;
        }
        // The default branch covers "human" and any unrecognised race string.
        state = new AbilityState();
        if ("elf".equalsIgnoreCase(race)) {
            state.phase = 1;
            state.phaseEndTick = now + 5 * TICKS_PER_SEC;
        } else if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
            state.phase = 2;
            state.phaseEndTick = now + 45 * TICKS_PER_SEC;
        } else if ("uruk".equalsIgnoreCase(race)) {
            state.phase = 2;
            state.phaseEndTick = now + 30 * TICKS_PER_SEC;
        } else if ("orc".equalsIgnoreCase(race)) {
            state.phase = 2;
            state.phaseEndTick = now + 50 * TICKS_PER_SEC;
        } else {
            state.phase = 2;
            state.phaseEndTick = now + 6 * TICKS_PER_SEC;
        }
        // While a phase runs, the cooldown stays 0; tickPlayer sets the real cooldown when the
        // last phase ends.
        state.cooldownEndTick = 0L;
        playerState.put(key, state);
        player.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + "Ability activated!"));
        sendAbilityInfo(player, race, state);
    }

    /**
     * The durations and cooldowns in these texts are hard-coded, so they must be kept in step with
     * the numbers in onAbilityKeyPressed and tickPlayer.
     */
    private static void sendAbilityInfo(EntityPlayerMP player, String race, AbilityState state) {
        String msg;
        if ("elf".equalsIgnoreCase(race)) {
            msg = EnumChatFormatting.GREEN + "Ability activated! In 5 seconds you will receive Speed I, Strength I, Jump Boost I, and Regeneration for 40 seconds, then 15 seconds of Weakness. Cooldown: 15 minutes.";
        } else if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
            msg = EnumChatFormatting.GREEN + "Ability activated! Haste I and Speed I for 45 seconds. Cooldown: 8 minutes.";
        } else if ("uruk".equalsIgnoreCase(race)) {
            msg = EnumChatFormatting.GREEN + "Ability activated! Strength II and Regeneration I for 30 seconds. Cooldown: 10 minutes.";
        } else if ("orc".equalsIgnoreCase(race)) {
            msg = EnumChatFormatting.GREEN + "Ability activated! Ignore sun weakness and gain Strength I for 50 seconds. Cooldown: 11 minutes.";
        } else if ("balrog".equalsIgnoreCase(race)) {
            msg = EnumChatFormatting.DARK_RED + "Ability activated! You launch a fireball. Cooldown: 4 minutes.";
        } else {
            msg = EnumChatFormatting.GREEN + "Ability activated! Strength I for 6 seconds. Cooldown: 10 minutes.";
        }
        player.func_145747_a(new ChatComponentText(msg));
    }

    /**
     * Needs to be called repeatedly; phase changes and effect refreshes only happen here.
     */
    public static void tickPlayer(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        String race = getRace(player);
        String key = player.func_70005_c_();
        AbilityState state = playerState.get(key);
        if (state == null) return;
        long now = getServerTime(player);

        // Removing the entry once the cooldown has passed is what makes the next key press work.
        if (state.phase == 0) {
            if (now >= state.cooldownEndTick) {
                player.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + "Cooldown finished. Ability ready to use again!"));
                playerState.remove(key);
            }
            return;
        }
        // The tick on which a phase ends only changes state and returns, so effects are not
        // refreshed on that tick.
        if (now >= state.phaseEndTick) {
            // Elf runs 1 → 2 (40 s of effects) → 3 (15 s) → 0. Because race is read each call, a
            // race change mid-ability switches to the other branch.
            if ("elf".equalsIgnoreCase(race)) {
                if (state.phase == 1) {
                    state.phase = 2;
                    state.phaseEndTick = now + 40 * TICKS_PER_SEC;
                } else if (state.phase == 2) {
                    state.phase = 3;
                    state.phaseEndTick = now + 15 * TICKS_PER_SEC;
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
                    // This effect is given once, at full 15-second length, because
                    // applyPhaseEffects does nothing in phase 3.
                    player.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 15 * TICKS_PER_SEC, 0, false));
                } else if (state.phase == 3) {
                    state.phase = 0;
                    state.cooldownEndTick = now + 15 * 60 * TICKS_PER_SEC;
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 15 minutes."));
                }
            } else {
                if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
                    state.phase = 0;
                    state.cooldownEndTick = now + 8 * 60 * TICKS_PER_SEC;
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 8 minutes."));
                } else if ("uruk".equalsIgnoreCase(race)) {
                    state.phase = 0;
                    state.cooldownEndTick = now + 10 * 60 * TICKS_PER_SEC;
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 10 minutes."));
                } else if ("orc".equalsIgnoreCase(race)) {
                    state.phase = 0;
                    state.cooldownEndTick = now + 11 * 60 * TICKS_PER_SEC;
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 11 minutes."));
                } else {
                    state.phase = 0;
                    state.cooldownEndTick = now + 10 * 60 * TICKS_PER_SEC;
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "Ability ended!"));
                    player.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "Cooldown started: 10 minutes."));
                }
            }
            return;
        }
        applyPhaseEffects(player, race, state);
    }

    private static void applyPhaseEffects(EntityPlayerMP player, String race, AbilityState state) {
        // Remaining ticks of the phase are used as the effect length and are capped to fit an int.
        // Example: phaseEndTick 1600 at tick 1000 gives 600.
        int dur = (int) Math.min(state.phaseEndTick - getServerTime(player), 1073741823L);
        if (dur <= 0) return;
        if ("elf".equalsIgnoreCase(race)) {
            if (state.phase == 1) return;
            if (state.phase == 2) {
                // The cap of 800 ticks keeps the elf effects within the 40-second phase.
                int d = Math.min(dur, 40 * TICKS_PER_SEC);
                player.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, d, 0, false));
                player.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, d, 0, false));
                player.func_70690_d(new PotionEffect(Potion.field_76430_j.field_76415_H, d, 0, false));
                player.func_70690_d(new PotionEffect(Potion.field_76428_l.field_76415_H, d, 0, false));
            }
            return;
        }
        if ("dwarf".equalsIgnoreCase(race) || "dwarfs".equalsIgnoreCase(race)) {
            player.func_70690_d(new PotionEffect(Potion.field_76422_e.field_76415_H, dur, 0, false));
            player.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, dur, 0, false));
        } else if ("uruk".equalsIgnoreCase(race)) {
            // Only this effect uses amplifier 1; every other effect here uses 0.
            player.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, dur, 1, false));
            player.func_70690_d(new PotionEffect(Potion.field_76428_l.field_76415_H, dur, 0, false));
        } else if ("orc".equalsIgnoreCase(race)) {
            // Runs on every refresh, before the orc's own effect is added, with the same potion id
            // that elf phase 3 applies.
            player.func_82170_o(Potion.field_76437_t.field_76415_H);
            player.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, dur, 0, false));
        } else {
            player.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, dur, 0, false));
        }
    }

    /**
     * True only while a non-zero phase is running for a player whose current race is "orc"; a
     * cooldown-only entry returns false.
     */
    public static boolean isOrcAbilityActive(EntityPlayerMP player) {
        if (player == null) return false;
        AbilityState state = playerState.get(player.func_70005_c_());
        return state != null && state.phase != 0 && "orc".equalsIgnoreCase(getRace(player));
    }

    /**
     * Only a cooldown-only entry is cleared. A running ability, or a player with no entry, returns
     * false and nothing changes.
     */
    public static boolean resetCooldown(EntityPlayerMP player) {
        if (player == null) return false;
        String key = player.func_70005_c_();
        AbilityState state = playerState.get(key);
        if (state == null) return false;
        if (state.phase == 0) {
            playerState.remove(key);
            return true;
        }
        return false;
    }

    /**
     * Drops the entry whatever its phase, so a running ability or a cooldown is simply forgotten.
     */
    public static void clearState(EntityPlayerMP player) {
        if (player == null) return;
        playerState.remove(player.func_70005_c_());
    }

    /**
     * Uses the dimension-0 world's func_82737_E, so players in any dimension share one clock. If
     * the server or that world is unavailable or throws, it falls back to the player's own world,
     * then to 0.
     */
    private static long getServerTime(EntityPlayerMP player) {
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server != null) {
                WorldServer overworld = server.func_71218_a(0);
                if (overworld != null) return overworld.func_82737_E();
            }
        } catch (Throwable ignored) {}
        return player != null && player.field_70170_p != null ? player.field_70170_p.func_82737_E() : 0L;
    }

    /**
     * Every failure path (no player, no server, no storage, null or empty race, or any Throwable)
     * yields "human"; only the Throwable case is logged.
     */
    private static String getRace(EntityPlayerMP player) {
        if (player == null) return "human";
        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return "human";
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) return "human";
            String r = storage.getRace(player.func_70005_c_());
            return r != null && !r.isEmpty() ? r : "human";
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error getting race for ability: " + t.getMessage());
            return "human";
        }
    }

    /**
     * Mutable record owned by the map; tickPlayer changes it in place.
     */
    private static class AbilityState {
        int phase;
        long phaseEndTick;
        long cooldownEndTick;
    }

    private static void shootBalrogFireball(EntityPlayerMP player) {
        try {
            if (player == null || player.field_70170_p == null) return;
            // Does nothing when the world's field_72995_K is true.
            if (player.field_70170_p.field_72995_K) return;
            Vec3 look = player.func_70040_Z();
            // Falls back to the look vector (0, 0, 1) when func_70040_Z returns null.
            if (look == null) look = Vec3.func_72443_a(0.0, 0.0, 1.0);
            // Spawn point is 1.5 blocks along the look vector from just below eye height. With
            // look (0, 0, 1), this is the player's x, eye y − 0.1, and z + 1.5.
            double sx = player.field_70165_t + look.field_72450_a * 1.5;
            double sy = player.field_70163_u + player.func_70047_e() - 0.1 + look.field_72448_b * 1.5;
            double sz = player.field_70161_v + look.field_72449_c * 1.5;
            EntityLargeFireball fireball = new EntityLargeFireball(player.field_70170_p, player, look.field_72450_a, look.field_72448_b, look.field_72449_c);
            fireball.func_70107_b(sx, sy, sz);
            // The three fields are set to one tenth of the look vector, so the fireball's
            // direction follows where the player is looking.
            fireball.field_70232_b = look.field_72450_a * 0.1;
            fireball.field_70233_c = look.field_72448_b * 0.1;
            fireball.field_70230_d = look.field_72449_c * 0.1;
            fireball.field_92057_e = 1;
            player.field_70170_p.func_72838_d(fireball);
        } catch (Throwable t) {
        }
    }
}
