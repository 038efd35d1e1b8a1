// Stand-in for Minecraft: the damage type tags the mod reads.
package net.minecraft.tags;

public class DamageTypeTags {

    public static final TagKey f_268415_ = new TagKey("is_explosion");

}
