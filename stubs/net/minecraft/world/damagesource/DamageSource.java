// Stand-in for Minecraft: a damage source, its direct and causing entity and its type's tags.
package net.minecraft.world.damagesource;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {

    private final Entity directEntity;

    private final Entity causingEntity;

    private final List<TagKey> tags;

    public DamageSource(Entity directEntity, Entity causingEntity, TagKey... tags) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.tags = List.of(tags);
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public boolean m_269533_(TagKey tag) {
        return tags.contains(tag);
    }

}
