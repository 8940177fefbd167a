/* Stand-in host (not Forge's code): a mob has set its attack target. */
package net.minecraftforge.event.entity.living;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

/**
 * Unlike Forge's, not a LivingEvent.
 */
public class LivingSetAttackTargetEvent extends Event {
    public final EntityLivingBase entityLiving;
    public final EntityLivingBase target;

    public LivingSetAttackTargetEvent(EntityLivingBase entity, EntityLivingBase target) {
        this.entityLiving = entity;
        this.target = target;
    }
}
