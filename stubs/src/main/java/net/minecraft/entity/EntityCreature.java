/* Stand-in host (not Minecraft's code): a plain creature, used as a vanilla mob. */
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Concrete here so a plain mob can be made; vanilla's class is abstract.
 */
public class EntityCreature extends EntityLiving {
    public EntityCreature(World world) {
        super(world);
    }
}
