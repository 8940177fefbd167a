/*
 * Stand-in host (not Minecraft's code): a mob with an attack target. Setting the target posts
 * LivingSetAttackTargetEvent; getAttackTarget/setAttackTarget are the names found by reflection.
 */
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class EntityLiving extends EntityLivingBase {
    private EntityLivingBase attackTarget;

    public EntityLiving(World world) {
        super(world);
    }

    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(EntityLivingBase target) {
        attackTarget = target;
        MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
    }

    public EntityLivingBase getAttackTarget() {
        return func_70638_az();
    }

    public void setAttackTarget(EntityLivingBase target) {
        func_70624_b(target);
    }
}
