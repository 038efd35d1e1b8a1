package talvevio.truecreeper.events;

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.config.TrueCreeperConfig;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Changes creeper explosion damage on living entities, applying immunity first and the multiplier
 * second.
 */
@Mod.EventBusSubscriber(modid = TrueCreeper.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CreeperDamageEvents {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {

        DamageSource source = event.getSource();

        // Both entities are checked, so a creeper counts whether it is the direct source or the
        // causing one.
        Entity direct = source.m_7640_();
        Entity causing = source.m_7639_();

        /*
         * Make sure this explosion came from a creeper in some way.
         */
        boolean creeperSource =
                direct instanceof Creeper
                        || causing instanceof Creeper;

        if (!creeperSource) {
            return;
        }

        /*
         * Only affect explosion damage.
         *
         * Creeper explosion damage should already be explosion-based, but this
         * keeps the behavior specific and avoids affecting something unrelated.
         */
        if (!source.m_269533_(DamageTypeTags.f_268415_)) {
            // Damage from a creeper that is not tagged as explosion damage is left unchanged.
            return;
        }

        /*
         * Creeper/creeper immunity.
         *
         * When enabled, any creeper hurt by a creeper explosion takes zero damage.
         */
        if (TrueCreeperConfig.CREEPERS_IGNORE_CREEPER_EXPLOSION_DAMAGE.get()
                && event.getEntity() instanceof Creeper) {

            // Cancelling drops the hit entirely, and the early return keeps creepers from ever
            // reaching the multiplier below.
            event.setCanceled(true);
            return;
        }

        /*
         * Stronger creeper explosion damage.
         *
         * Example:
         * If a zombie would normally take 8 damage from a creeper explosion,
         * and multiplier is 1.5, the zombie takes 12 damage.
         */
        if (TrueCreeperConfig.ENABLE_STRONGER_CREEPER_EXPLOSION_DAMAGE.get()) {

            // The config value is a double and is narrowed to float to match the event amount. A
            // multiplier of 0.0 leaves a hit of zero damage rather than cancelling it.
            float multiplier = TrueCreeperConfig.CREEPER_EXPLOSION_DAMAGE_MULTIPLIER
                    .get()
                    .floatValue();

            event.setAmount(event.getAmount() * multiplier);
        }
    }

}
