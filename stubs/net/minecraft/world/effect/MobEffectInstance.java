// Stand-in for Minecraft: one application of an effect.
package net.minecraft.world.effect;

public class MobEffectInstance {

    private final MobEffect effect;

    public MobEffectInstance(MobEffect effect) {
        this.effect = effect;
    }

    public MobEffect m_19544_() {
        return effect;
    }

}
