/*
 * Records Balrog progress by passing the killer to BalrogRaceHandler.onPlayerKilledBalrog. This
 * happens only when a server player kills an entity whose class name contains "balrog".
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.race.BalrogRaceHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Handles Balrog kill events to award Balrog race progress.
 */
public class BalrogKillHandler {

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event == null || event.entityLiving == null) return;
        if (event.entityLiving.field_70170_p == null || event.entityLiving.field_70170_p.field_72995_K) return;

        Entity src = event.source != null ? event.source.func_76346_g() : null;
        if (!(src instanceof EntityPlayerMP)) return;

        // The match uses the full lower-cased class name, package included, so a class in any
        // package whose path contains "balrog" also counts.
        String cls = event.entityLiving.getClass().getName().toLowerCase();
        if (!cls.contains("balrog")) return;

        BalrogRaceHandler.onPlayerKilledBalrog((EntityPlayerMP) src);
    }
}
