/* Stand-in host (not Minecraft's code): a base value plus its modifiers, held by UUID. */
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();

    public ModifiableAttributeInstance(double base) {
        this.base = base;
    }

    @Override
    public AttributeModifier func_111127_a(UUID id) {
        return modifiers.get(id);
    }

    @Override
    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id)) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.id, modifier);
    }

    @Override
    public void func_111124_b(AttributeModifier modifier) {
        modifiers.remove(modifier.id);
    }

    /**
     * Minecraft runs the same three operations but then clamps the result to the attribute's
     * range; this stub does not clamp.
     */
    @Override
    public double func_111126_e() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation == 0) value += m.amount;
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.operation == 1) result += value * m.amount;
        for (AttributeModifier m : modifiers.values()) if (m.operation == 2) result *= 1.0 + m.amount;
        return result;
    }
}
