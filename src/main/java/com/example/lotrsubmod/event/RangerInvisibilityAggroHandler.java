/*
 * On the server, clears a newly chosen attack target through reflection. This happens when the
 * target is a server player who passes the func_82150_aj check and whose stored race is
 * "humanranger". The in-memory checks come first, so the properties file is read only after they
 * pass.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.data.PlayerRaceStorage;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.Method;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

/**
 * Clears attack targets set on a Ranger who is currently invisible.
 *
 * Self-gated on race == "humanranger" via {@link PlayerRaceStorage}; no-op for non-Rangers.
 */
public class RangerInvisibilityAggroHandler {

    @SubscribeEvent
    public void onSetAttackTarget(LivingSetAttackTargetEvent event) {
        if (event == null) {
            return;
        }
        EntityLivingBase entityLiving = event.entityLiving;
        if (entityLiving == null) {
            return;
        }
        World world = entityLiving.field_70170_p;
        if (world == null || world.field_72995_K) {
            return;
        }

        EntityLivingBase newTarget = event.target;
        // A null target also fails this check, so if clearing the target raises this event again,
        // the handler returns here instead of looping.
        if (!(newTarget instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) newTarget;
        if (!player.func_82150_aj()) {
            return;
        }

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }
        PlayerRaceStorage storage = PlayerRaceStorage.get(server);
        if (storage == null) {
            return;
        }
        String raceId = storage.getRace(player.func_70005_c_());
        // equalsIgnoreCase also handles a null stored race, so players with no saved race are left
        // alone.
        if (!"humanranger".equalsIgnoreCase(raceId)) {
            return;
        }

        // Re-target to null reflectively.
        try {
            // Looks up a public setAttackTarget taking EntityLivingBase, inherited ones included.
            // If none exists or the call fails, the throwable is swallowed and the target stays
            // set.
            Method setTarget = entityLiving.getClass()
                .getMethod("setAttackTarget", EntityLivingBase.class);
            setTarget.invoke(entityLiving, (Object) null);
        } catch (Throwable ignored) {
        }
    }
}
