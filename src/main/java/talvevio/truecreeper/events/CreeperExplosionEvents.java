/*
 * Changes creeper explosions through two Forge events, each controlled by its own config flag. The
 * Detonate handler first decides whether the explosion belongs to a creeper. It then empties the
 * block list and removes item entities from the entity list, before the explosion acts on those
 * lists. The shield handler runs when a player blocks with a shield against damage whose direct or
 * causing entity is a creeper.
 */
package talvevio.truecreeper.events;

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.config.TrueCreeperConfig;

import java.util.Iterator;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TrueCreeper.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CreeperExplosionEvents {

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {

        // The explosion counts as a creeper's if any of the three getters returns a Creeper. A
        // null from a getter simply fails instanceof.
        boolean creeperExplosion =
                event.getExplosion().m_253049_() instanceof Creeper
                        || event.getExplosion().m_252906_() instanceof Creeper
                        || event.getExplosion().getExploder() instanceof Creeper;

        if (!creeperExplosion) {
            return;
        }

        if (TrueCreeperConfig.DISABLE_CREEPER_BLOCK_DAMAGE.get()) {
            // The list is cleared in place, so the explosion is left with no blocks to act on.
            event.getAffectedBlocks().clear();
        }

        if (TrueCreeperConfig.DISABLE_CREEPER_ITEM_DAMAGE.get()) {
            removeItemEntities(event.getAffectedEntities());
        }
    }

    /**
     * If a player successfully blocks damage from a creeper explosion,
     * fire Minecraft's normal shield-disable timer.
     */
    @SubscribeEvent
    public static void onShieldBlock(ShieldBlockEvent event) {

        if (!TrueCreeperConfig.DISABLE_PLAYER_SHIELD_ON_CREEPER_EXPLOSION.get()) {
            return;
        }

        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        DamageSource damageSource = event.getDamageSource();

        if (damageSource == null) {
            return;
        }

        Entity directEntity = damageSource.m_7640_();
        Entity causingEntity = damageSource.m_7639_();

        boolean creeperExplosion =
                directEntity instanceof Creeper
                        || causingEntity instanceof Creeper;

        if (!creeperExplosion) {
            return;
        }

        /*
         * true = apply the normal shield-disabled cooldown.
         *
         * This uses Minecraft's vanilla shield cooldown instead of inventing
         * our own separate timer.
         */
        player.m_36384_(true);
    }

    /**
     * Removes entries through the Iterator, because calling remove on the list inside a for-each
     * loop would throw ConcurrentModificationException. The caller's list is changed in place. An
     * empty list exits the loop at once.
     */
    private static void removeItemEntities(List<Entity> entities) {
        Iterator<Entity> iterator = entities.iterator();

        while (iterator.hasNext()) {
            Entity entity = iterator.next();

            if (entity instanceof ItemEntity) {
                iterator.remove();
            }
        }
    }

}
