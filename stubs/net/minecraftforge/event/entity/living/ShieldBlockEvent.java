// Stand-in for Forge: posted when a living entity blocks damage with a shield.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ShieldBlockEvent extends LivingEvent {

    private final DamageSource damageSource;

    public ShieldBlockEvent(LivingEntity blocker, DamageSource damageSource) {
        super(blocker);
        this.damageSource = damageSource;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

}
