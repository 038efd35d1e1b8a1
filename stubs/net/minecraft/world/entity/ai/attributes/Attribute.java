// Stand-in for Minecraft: an attribute type.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
