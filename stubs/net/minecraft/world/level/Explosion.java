// Stand-in for Minecraft: an explosion, its source entity and the blocks it would break.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Explosion {

    private final Entity source;

    private final List<BlockPos> toBlow;

    public Explosion(Entity source, List<BlockPos> toBlow) {
        this.source = source;
        this.toBlow = toBlow;
    }

    public Entity m_253049_() {
        return source;
    }

    /**
     * Gives only a living source; Minecraft also gives a primed TNT's or projectile's living
     * owner.
     */
    public LivingEntity m_252906_() {
        return source instanceof LivingEntity living ? living : null;
    }

    public Entity getExploder() {
        return source;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

}
