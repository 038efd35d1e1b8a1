// Stand-in for Minecraft: an effect type and its category.
package net.minecraft.world.effect;

public class MobEffect {

    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category) {
        this.category = category;
    }

    public MobEffectCategory m_19483_() {
        return category;
    }

}
