/*
 * Keeps beneficial mob effects off creepers in two stages while blockBeneficialEffectsOnCreepers
 * is on. The Applicable handler denies a beneficial effect before it is applied, and the Added
 * handler takes away any beneficial effect that still gets added. Both handlers check the config
 * flag and then the creeper type, and return without doing anything if either check fails.
 */
package talvevio.truecreeper.events;

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.config.TrueCreeperConfig;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TrueCreeper.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CreeperEffectEvents {

    /**
     * Block beneficial effects before they are fully applied,
     * so the effect is not allowed onto a creeper at all.
     */
    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {

        if (!TrueCreeperConfig.BLOCK_BENEFICIAL_EFFECTS_ON_CREEPERS.get()) {
            return;
        }

        if (!(event.getEntity() instanceof Creeper)) {
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();

        if (effectInstance.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL) {
            // Only beneficial effects get DENY. For other categories the result is left as it is,
            // so other listeners or the default rules still decide.
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Backup enforcement in case another mod force-adds a beneficial effect
     * after the Applicable event.
     */
    @SubscribeEvent
    public static void onPotionAdded(MobEffectEvent.Added event) {

        if (!TrueCreeperConfig.BLOCK_BENEFICIAL_EFFECTS_ON_CREEPERS.get()) {
            return;
        }

        if (!(event.getEntity() instanceof Creeper creeper)) {
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();

        if (effectInstance.m_19544_().m_19483_() == MobEffectCategory.BENEFICIAL) {
            // The argument is the same value whose category was just checked. That way the removed
            // effect matches the one that was added.
            creeper.m_21195_(effectInstance.m_19544_());
        }
    }

}
