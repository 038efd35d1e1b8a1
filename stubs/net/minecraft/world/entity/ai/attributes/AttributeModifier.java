// Stand-in for Minecraft: an attribute modifier keyed by its UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {

    public enum Operation {
        ADDITION
    }

    final UUID id;

    final double amount;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.amount = amount;
    }

}
