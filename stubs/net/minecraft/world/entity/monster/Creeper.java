// Stand-in for Minecraft: a creeper's powered, ignited and swell state.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {

    private boolean powered;

    private boolean ignited;

    private int swellDir = -1;

    public Creeper(Level level) {
        super(level, 0.25D);
    }

    public boolean m_7090_() {
        return powered;
    }

    public boolean m_32311_() {
        return ignited;
    }

    public void m_32312_() {
        ignited = true;
    }

    public int m_32310_() {
        return swellDir;
    }

    public void m_32283_(int swellDir) {
        this.swellDir = swellDir;
    }

    /**
     * Writes only powered and ignited; Minecraft's save also writes fuse, explosion radius and the
     * entity's own fields.
     */
    @Override
    public void m_20240_(CompoundTag tag) {
        tag.m_128379_("powered", powered);
        tag.m_128379_("ignited", ignited);
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        powered = tag.m_128471_("powered");
        ignited = tag.m_128471_("ignited");
    }

}
