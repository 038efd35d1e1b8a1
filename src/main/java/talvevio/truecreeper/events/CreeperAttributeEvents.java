package talvevio.truecreeper.events;

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.config.TrueCreeperConfig;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives creepers a speed modifier each time they join a level. The modifier is keyed by one fixed
 * UUID, so a creeper never holds more than one copy.
 */
@Mod.EventBusSubscriber(modid = TrueCreeper.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CreeperAttributeEvents {

    /**
     * Stable UUID for the TrueCreeper fast-creeper modifier.
     *
     * This lets us remove and replace our modifier if needed,
     * without clobbering modifiers from other mods.
     */
    private static final UUID FAST_CREEPER_SPEED_UUID =
            UUID.fromString("6f3d8d4e-7b52-4c6d-9f3d-2d6d6b7e4a11");

    private static final String FAST_CREEPER_SPEED_NAME =
            "truecreeper.fast_creeper_speed";

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {

        // Attributes should be changed on the server side.
        if (event.getLevel().m_5776_()) {
            return;
        }

        // Only Creeper instances are changed. Every other entity leaves here.
        if (!(event.getEntity() instanceof Creeper creeper)) {
            return;
        }

        // Returning here leaves in place any modifier that an earlier join added while the option
        // was on.
        if (!TrueCreeperConfig.ENABLE_FAST_CREEPERS.get()) {
            return;
        }

        AttributeInstance movementSpeed =
                creeper.m_21051_(Attributes.f_22279_);

        // Guards against a creeper that has no instance for this attribute.
        if (movementSpeed == null) {
            return;
        }

        /*
         * Remove our old modifier first.
         *
         * This prevents duplicate stacked speed boosts if an entity
         * leaves a chunk/world and comes back later.
         */
        AttributeModifier oldModifier =
                movementSpeed.m_22111_(FAST_CREEPER_SPEED_UUID);

        // Removal goes by UUID, so only this mod's modifier is taken off. This also replaces an
        // old amount with the current config value.
        if (oldModifier != null) {
            movementSpeed.m_22120_(FAST_CREEPER_SPEED_UUID);
        }

        // Read on every join, so a config change reaches a creeper the next time it joins. For
        // example, 0.02 with ADDITION turns a base of 0.25 into 0.27.
        double amount =
                TrueCreeperConfig.FAST_CREEPER_SPEED_AMOUNT.get();

        /*
         * ADDITION makes this a straightforward bonus.
         */
        AttributeModifier speedModifier =
                new AttributeModifier(
                        FAST_CREEPER_SPEED_UUID,
                        FAST_CREEPER_SPEED_NAME,
                        amount,
                        AttributeModifier.Operation.ADDITION
                );

        movementSpeed.m_22125_(speedModifier);
    }

}
