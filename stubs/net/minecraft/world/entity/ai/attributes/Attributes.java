// Stand-in for Minecraft: the attribute types the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {

    public static final Attribute f_22279_ = new Attribute();

}
