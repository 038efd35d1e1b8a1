package talvevio.truecreeper;

import com.mojang.logging.LogUtils;

import talvevio.truecreeper.config.TrueCreeperConfig;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(TrueCreeper.MOD_ID)
public class TrueCreeper {

    /**
     * Mod id.
     *
     * Must match every @Mod, @Mod.EventBusSubscriber, and resource path reference.
     */
    public static final String MOD_ID = "truecreeper";

    /**
     * Mod logger.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Runs once when the mod loads. The path is relative to the config folder, so the file ends up
     * under an talvevio/truecreeper subfolder. Every .get() on a TrueCreeperConfig value reads
     * from the file registered here.
     */
    public TrueCreeper() {
        // Register the common behavior config file.
        //
        // Filename:
        // truecreeper-common.toml
        //
        // Location:
        // config/talvevio/truecreeper/truecreeper-common.toml
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                TrueCreeperConfig.SPEC,
                "talvevio/truecreeper/truecreeper-common.toml"
        );
    }

}
