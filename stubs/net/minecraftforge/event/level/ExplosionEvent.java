// Stand-in for Forge: events about an explosion.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's ExplosionEvent, this stub keeps no level and offers no getLevel.
 */
public class ExplosionEvent extends Event {

    private final Explosion explosion;

    public ExplosionEvent(Explosion explosion) {
        this.explosion = explosion;
    }

    public Explosion getExplosion() {
        return explosion;
    }

    public static class Detonate extends ExplosionEvent {

        private final List<Entity> affectedEntities;

        public Detonate(Explosion explosion, List<Entity> affectedEntities) {
            super(explosion);
            this.affectedEntities = affectedEntities;
        }

        public List<BlockPos> getAffectedBlocks() {
            return getExplosion().getToBlow();
        }

        public List<Entity> getAffectedEntities() {
            return affectedEntities;
        }

    }

}
