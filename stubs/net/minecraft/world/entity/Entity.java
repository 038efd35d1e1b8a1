// Stand-in for Minecraft: an entity in a level, with Forge's persistent data and its saved fields.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {

    private final Level level;

    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_20240_(CompoundTag tag) {
    }

    public void m_20258_(CompoundTag tag) {
    }

}
