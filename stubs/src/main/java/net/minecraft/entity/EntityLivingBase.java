/*
 * Stand-in host (not Minecraft's code): a living entity's health, attributes (modifiers by UUID),
 * potion effects by id (adding replaces, durations count down each tick) and armor slots.
 */
package net.minecraft.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
    private final Map<Integer, PotionEffect> effects = new LinkedHashMap<Integer, PotionEffect>();
    private final ItemStack[] armor = new ItemStack[4];
    private float health = 20.0F;

    public EntityLivingBase(World world) {
        super(world);
    }

    /**
     * Minecraft gives null for an attribute the entity never registered; this stub creates one at
     * the attribute's default value.
     */
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        IAttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            instance = new ModifiableAttributeInstance(attribute.func_111110_b());
            attributes.put(attribute, instance);
        }
        return instance;
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = MathHelper.func_76131_a(health, 0.0F, func_110138_aP());
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    /**
     * Minecraft merges a new effect into an active one of the same id; this stub replaces it.
     */
    public void func_70690_d(PotionEffect effect) {
        effects.put(effect.func_76456_a(), effect);
    }

    public void func_82170_o(int potionId) {
        effects.remove(potionId);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return effects.get(potion.field_76415_H);
    }

    public Collection<PotionEffect> func_70651_bq() {
        return effects.values();
    }

    public ItemStack func_82169_q(int slot) {
        return armor[slot];
    }

    /** A fresh body, as after a respawn: no modifiers, no effects, full health. */
    public void respawn() {
        attributes.clear();
        effects.clear();
        health = func_110138_aP();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        for (Iterator<PotionEffect> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().onUpdate()) it.remove();
        }
    }
}
