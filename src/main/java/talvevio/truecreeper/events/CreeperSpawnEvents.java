/*
 * Gives each creeper a single server-side roll to become charged when it joins a level. A
 * persistent-data flag records that the roll happened, so later joins of the same creeper skip it.
 */
package talvevio.truecreeper.events;

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.config.TrueCreeperConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TrueCreeper.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CreeperSpawnEvents {

    private static final String PROCESSED_TAG =
            "truecreeper.processedNaturalCharge";

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {

        if (event.getLevel().m_5776_()) {
            return;
        }

        if (!(event.getEntity() instanceof Creeper creeper)) {
            return;
        }

        if (!TrueCreeperConfig.ENABLE_NATURAL_CHARGED_CREEPERS.get()) {
            return;
        }

        CompoundTag persistentData = creeper.getPersistentData();

        // Prevent re-rolling the same creeper every time it enters/reloads.
        if (persistentData.m_128471_(PROCESSED_TAG)) {
            return;
        }

        // The flag is set before the charged check and before the roll. So a creeper that is
        // already charged, or that loses the roll, is never rolled again. Creepers that join while
        // the feature is disabled stay unmarked and get rolled on a later join once it is enabled.
        persistentData.m_128379_(PROCESSED_TAG, true);

        // Already-charged creepers are left as they are.
        if (creeper.m_7090_()) {
            return;
        }

        double chance = TrueCreeperConfig.NATURAL_CHARGED_CREEPER_CHANCE.get();

        // The roll passes when the drawn value is at most chance. With chance 0.10, a draw of 0.07
        // charges the creeper and a draw of 0.42 does not. With chance 1.0, every draw that is 1.0
        // or below passes.
        if (creeper.m_217043_().m_188500_() <= chance) {
            // Round-trip the save data to set the powered flag.
            CompoundTag creeperTag = new CompoundTag();
            creeper.m_20240_(creeperTag);

            creeperTag.m_128379_("powered", true);
            // The tag loaded back here holds everything written at 685, with only the powered key
            // set to true.
            creeper.m_20258_(creeperTag);
        }
    }

}
