// Stand-in for Minecraft: a player whose shield can be disabled.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    private boolean shieldDisabled;

    public Player(Level level) {
        super(level, 0.1D);
    }

    public void m_36384_(boolean becauseOfAxe) {
        shieldDisabled = true;
    }

    public boolean isShieldDisabled() {
        return shieldDisabled;
    }

}
