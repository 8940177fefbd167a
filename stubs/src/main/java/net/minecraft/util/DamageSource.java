/* Stand-in host (not Minecraft's code): a damage source and the entity that caused it. */
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    /**
     * Vanilla's base class gives null; entity sources are its subclasses.
     */
    public Entity func_76346_g() {
        return entity;
    }
}
