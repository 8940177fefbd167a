/* Stand-in host (not Minecraft's code): the attributes the mod uses, with their base values. */
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111267_a = new IAttribute(20.0D); // maxHealth
    public static final IAttribute field_111264_e = new IAttribute(2.0D);  // attackDamage
}
