// Stand-in for Minecraft: an entity's attribute, its base value plus its ADDITION modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {

    private final double baseValue;

    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id, modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /**
     * Sums every modifier's amount onto the base whatever its operation; Minecraft also applies
     * the multiplying operations and clamps the result.
     */
    public double getValue() {
        return baseValue + modifiers.values().stream().mapToDouble(modifier -> modifier.amount).sum();
    }

}
