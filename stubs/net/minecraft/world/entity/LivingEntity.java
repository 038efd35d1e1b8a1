// Stand-in for Minecraft: a living entity with attributes, active effects and a random source.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();

    private final RandomSource random = new RandomSource();

    public LivingEntity(Level level, double movementSpeed) {
        super(level);
        attributes.put(Attributes.f_22279_, new AttributeInstance(movementSpeed));
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /**
     * Only stores the instance, replacing any of the same effect; Forge's addEffect also posts the
     * Applicable and Added events and merges with an existing instance.
     */
    public void addEffect(MobEffectInstance effectInstance) {
        activeEffects.put(effectInstance.m_19544_(), effectInstance);
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public RandomSource m_217043_() {
        return random;
    }

}
