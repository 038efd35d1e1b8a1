package talvevio.truecreeper.events;

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.config.TrueCreeperConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Once a creeper has begun to fuse, this keeps the fuse running every tick until it explodes.
 */
@Mod.EventBusSubscriber(modid = TrueCreeper.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CreeperIgniteEvents {

    private static final String FORCED_IGNITION_TAG =
            "truecreeper.forcedIgnition";

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {

        if (!TrueCreeperConfig.NEVER_CANCEL_CREEPER_DETONATION.get()) {
            return;
        }

        if (!(event.getEntity() instanceof Creeper creeper)) {
            return;
        }

        if (creeper.m_9236_().m_5776_()) {
            return;
        }

        // Persistent data is saved with the entity, so the forced flag survives chunk unloads and
        // reloads.
        CompoundTag data = creeper.getPersistentData();

        /*
         * Once a creeper has started igniting or is actively fusing,
         * remember that we forced ignition.
         *
         * From then on, we keep swellDir at 1 every tick so it cannot
         * turn back and cancel the explosion.
         */
        if (creeper.m_32311_() || creeper.m_32310_() > 0) {
            // Nothing here ever clears the tag, so once it is set it holds for the rest of the
            // creeper's life.
            data.m_128379_(FORCED_IGNITION_TAG, true);
        }

        if (data.m_128471_(FORCED_IGNITION_TAG)) {

            // m_32312_ is only called when m_32311_ is false, not on every tick.
            if (!creeper.m_32311_()) {
                creeper.m_32312_();
            }

            creeper.m_32283_(1);
        }
    }

}
