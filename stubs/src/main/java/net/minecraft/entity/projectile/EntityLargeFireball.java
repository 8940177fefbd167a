/* Stand-in host (not Minecraft's code): a large fireball with its shooter, acceleration and power; it does not fly. */
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityLargeFireball extends Entity {
    public final EntityLivingBase field_70235_a;
    public double field_70232_b;
    public double field_70233_c;
    public double field_70230_d;
    public int field_92057_e = 1;

    public EntityLargeFireball(World world, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(world);
        this.field_70235_a = shooter;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v);
        // Minecraft adds random spread to the acceleration before scaling; this stub scales it
        // exactly.
        double length = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        if (length > 0) {
            field_70232_b = accelX / length * 0.1;
            field_70233_c = accelY / length * 0.1;
            field_70230_d = accelZ / length * 0.1;
        }
    }
}
