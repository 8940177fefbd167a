/*
 * Applies each player's stored race and drives per-tick race upkeep on the server. Login and
 * respawn both read the race from PlayerRaceStorage, fall back to "human", and pass it to
 * CommandSelectRace.applyRace; login first sets up pledge state. The END-phase player tick runs
 * Ranger effects and abilities every tick, pledge checks every 10 ticks, and target clearing,
 * Balrog checks and race perks every 20. Any throwable in a handler is logged as a warning with
 * its message and does not propagate.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.command.CommandSelectRace;
import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.race.BalrogRaceHandler;
import com.example.lotrsubmod.race.PledgeRaceHandler;
import com.example.lotrsubmod.race.RacePerks;
import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.lang.reflect.Method;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Applies saved race when player logs in or respawns, and runs per-tick race effects.
 */
public class PlayerRaceLoginHandler {

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        try {
            // Pledge state is set up before anything else, so it still runs when no server or
            // storage is found afterwards.
            PledgeRaceHandler.initPledgeStateForLogin(player);

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) return;
            String raceId = storage.getRace(player.func_70005_c_());
            if (raceId == null || raceId.isEmpty()) {
                // A player with no stored race, or an empty one, is treated as "human".
                raceId = "human";
            }
            CommandSelectRace.applyRace(player, raceId);
        } catch (Throwable ex) {
            FMLLog.warning("[LOTR Submod] Error applying race on login: " + ex.getMessage());
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) return;
            String raceId = storage.getRace(player.func_70005_c_());
            if (raceId == null || raceId.isEmpty()) {
                raceId = "human";
            }
            // Same lookup and fallback as login, but without the pledge setup.
            CommandSelectRace.applyRace(player, raceId);
        } catch (Throwable ex) {
            FMLLog.warning("[LOTR Submod] Error applying race on respawn: " + ex.getMessage());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        try {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server == null) return;
            // Each get builds a new storage that reloads the properties file, so this file read
            // happens on every player tick.
            PlayerRaceStorage storage = PlayerRaceStorage.get(server);
            if (storage == null) return;
            String raceId = storage.getRace(player.func_70005_c_());
            if (raceId == null || raceId.isEmpty()) {
                raceId = "human";
            }

            // Ranger effects use the race read at the start of the tick and run every tick, not
            // only on the 20-tick boundary.
            if ("humanranger".equalsIgnoreCase(raceId)) {
                RacePerks.updateHumanRangerEffects(player);
            }

            AbilityManager.tickPlayer(player);

            // Every 20 ticks, while the player passes the func_82150_aj check, targets aimed at
            // the player are cleared; the null world check guards the entity list walk.
            if (player.func_82150_aj() && player.field_70173_aa % 20 == 0 && player.field_70170_p != null) {
                clearAttackTargetFromInvisiblePlayer(player);
            }

            if (player.field_70173_aa % 10 == 0) {
                PledgeRaceHandler.tickPlayerPledge(player);
            }

            // For example, at field_70173_aa 30 the pledge check runs (30 % 10 == 0), but this
            // return skips the Balrog check and race perks; at 40 everything runs.
            if (player.field_70173_aa % 20 != 0) {
                return;
            }

            BalrogRaceHandler.tickPlayer(player);

            // The pledge and Balrog checks above may have changed the race this tick.
            raceId = PlayerRaceStorage.get(server).getRace(player.func_70005_c_());

            // Races other than orc, elf and balrog get no periodic perk in this chain; humanranger
            // is handled earlier in the tick.
            if ("orc".equalsIgnoreCase(raceId)) {
                RacePerks.updateOrcEffects(player);
            } else if ("elf".equalsIgnoreCase(raceId)) {
                RacePerks.updateElfBiomeEffects(player);
            } else if ("balrog".equalsIgnoreCase(raceId)) {
                RacePerks.updateBalrogAllyNpcBuff(player);
            }
        } catch (Throwable ex) {
            FMLLog.warning("[LOTR Submod] Error in player tick handler: " + ex.getMessage());
        }
    }

    /** Clears attack target from any living entity that is targeting this (invisible) player. Non-EntityCreature entities are handled via reflection. */
    private static void clearAttackTargetFromInvisiblePlayer(EntityPlayerMP player) {
        // Walks every loaded entity in the player's world. The outer catch swallows any throwable,
        // so one failing entity silently stops the rest of the sweep.
        try {
            for (Object o : player.field_70170_p.field_72996_f) {
                if (!(o instanceof EntityLivingBase)) continue;
                EntityLivingBase entity = (EntityLivingBase) o;
                // A target is cleared only when it is this exact player object, compared by
                // reference.
                if (entity instanceof EntityCreature) {
                    EntityCreature mob = (EntityCreature) entity;
                    if (mob.func_70638_az() == player) {
                        mob.func_70624_b(null);
                    }
                } else {
                    // Other entity types may still expose getAttackTarget/setAttackTarget
                    try {
                        // getMethod finds only public methods, inherited ones included. If either
                        // method is missing, the NoSuchMethodException is swallowed and that
                        // entity is skipped.
                        Method getTarget = entity.getClass().getMethod("getAttackTarget");
                        Method setTarget = entity.getClass().getMethod("setAttackTarget", EntityLivingBase.class);
                        Object target = getTarget.invoke(entity);
                        if (target == player && setTarget != null) {
                            setTarget.invoke(entity, (Object) null);
                        }
                    } catch (NoSuchMethodException ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
