package talvevio.truecreeper.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds all settings as static fields that are built once when the class is first loaded. The
 * constructor is private, so the class is never instantiated.
 */
public class TrueCreeperConfig {

    /**
     * The finished common config spec.
     *
     * This gets registered from TrueCreeper.java.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Config builder.
     *
     * All comments added through this builder get written into:
     *
     * config/talvevio/truecreeper/truecreeper-common.toml
     */
    private static final ForgeConfigSpec.Builder BUILDER =
            new ForgeConfigSpec.Builder();

    /**
     * If true, creepers cannot receive beneficial effects.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue BLOCK_BENEFICIAL_EFFECTS_ON_CREEPERS;

    /**
     * If true, some creepers can roll as charged creepers
     * when they join the world.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NATURAL_CHARGED_CREEPERS;

    /**
     * Chance from 0.0 to 1.0 for a natural creeper to become charged.
     *
     * Example:
     * 0.10 means a creeper has a 10% chance to be charged.
     * 0.25 means a creeper has a 25% chance to be charged.
     * 1.00 means every eligible creeper becomes charged.
     */
    public static final ForgeConfigSpec.DoubleValue NATURAL_CHARGED_CREEPER_CHANCE;

    /**
     * If true, creeper explosions do not break or destroy blocks.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_CREEPER_BLOCK_DAMAGE;

    /**
     * If true, creeper explosions do not delete item entities.
     *
     * In Minecraft/Forge this means removing ItemEntity objects from:
     * - ExplosionEvent.Detonate#getAffectedEntities()
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_CREEPER_ITEM_DAMAGE;

    /**
     * If true, a player shield block against a creeper explosion
     * applies the normal player shield cooldown/disable effect.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue DISABLE_PLAYER_SHIELD_ON_CREEPER_EXPLOSION;

    /**
     * If true, creepers are locked into their own detonation process
     * after ignition and cannot cancel because their target moved away.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue NEVER_CANCEL_CREEPER_DETONATION;

    /**
     * If true, creepers receive a permanent movement speed bonus.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_FAST_CREEPERS;

    /**
     * Amount of additional movement speed added to creepers
     * when ENABLE_FAST_CREEPERS is enabled.
     *
     * Default:
     * 0.02
     */
    public static final ForgeConfigSpec.DoubleValue FAST_CREEPER_SPEED_AMOUNT;

    /**
     * If true, TrueCreeper boosts the damage dealt to entities
     * by explosions caused by creepers.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRONGER_CREEPER_EXPLOSION_DAMAGE;

    /**
     * Multiplier applied to entity damage caused by creeper explosions.
     *
     * Example:
     * 1.50 means creeper explosion damage is 50% stronger.
     * 2.00 means creeper explosion damage is doubled.
     */
    public static final ForgeConfigSpec.DoubleValue CREEPER_EXPLOSION_DAMAGE_MULTIPLIER;

    /**
     * If true, creepers do not take damage from creeper explosions.
     *
     * Default:
     * TRUE
     */
    public static final ForgeConfigSpec.BooleanValue CREEPERS_IGNORE_CREEPER_EXPLOSION_DAMAGE;

    static {
        // The builder keeps this comment until the next push or define, so it is attached to the
        // effect_mechanics section opened below.
        BUILDER.comment("True Creeper common configuration");

        // Each push opens a TOML table and must be matched by a pop before the next push.
        // Otherwise later sections end up nested inside this one.
        BUILDER.push("effect_mechanics");

        BLOCK_BENEFICIAL_EFFECTS_ON_CREEPERS =
                BUILDER.comment("If true, creepers cannot receive beneficial effects.")
                        .define("blockBeneficialEffectsOnCreepers", true);

        BUILDER.pop();

        BUILDER.push("charged_creepers");

        ENABLE_NATURAL_CHARGED_CREEPERS =
                BUILDER.comment("If true, some creepers can spawn naturally as charged creepers.")
                        .define("enableNaturalChargedCreepers", true);

        // Values outside 0.0 to 1.0 are invalid under the spec. A value of 0.10 gives each creeper
        // about a 1 in 10 chance.
        NATURAL_CHARGED_CREEPER_CHANCE =
                BUILDER.comment("Chance from 0.0 to 1.0 for a creeper to become charged when processed.")
                        .defineInRange("naturalChargedCreeperChance", 0.10D, 0.0D, 1.0D);

        BUILDER.pop();

        BUILDER.push("explosion_mechanics");

        DISABLE_CREEPER_BLOCK_DAMAGE =
                BUILDER.comment("If true, creeper explosions will not break blocks.")
                        .define("disableCreeperBlockDamage", true);

        DISABLE_CREEPER_ITEM_DAMAGE =
                BUILDER.comment("If true, item entities will be removed from the affected entity list of creeper explosions.")
                        .define("disableCreeperItemDamage", true);

        DISABLE_PLAYER_SHIELD_ON_CREEPER_EXPLOSION =
                BUILDER.comment("If true, blocking a creeper explosion disables the player shield.")
                        .define("disablePlayerShieldOnCreeperExplosion", true);

        NEVER_CANCEL_CREEPER_DETONATION =
                BUILDER.comment("If true, once a creeper starts detonating, it will never cancel its explosion.")
                        .define("neverCancelCreeperDetonation", true);

        BUILDER.pop();

        BUILDER.push("attribute_mechanics");

        ENABLE_FAST_CREEPERS =
                BUILDER.comment("If true, creepers receive a permanent movement speed modifier.")
                        .define("enableFastCreepers", true);

        // The range allows negative values down to -1.0, which slow creepers down instead of
        // speeding them up.
        FAST_CREEPER_SPEED_AMOUNT =
                BUILDER.comment("Amount added to the creeper movement speed attribute.")
                        .defineInRange("fastCreeperSpeedAmount", 0.02D, -1.0D, 10.0D);

        BUILDER.pop();

        BUILDER.push("damage_mechanics");

        ENABLE_STRONGER_CREEPER_EXPLOSION_DAMAGE =
                BUILDER.comment("If true, creeper explosion damage against entities is multiplied.")
                        .define("enableStrongerCreeperExplosionDamage", true);

        // A value of 0.0 is allowed and scales creeper explosion damage to zero. The upper limit
        // is 100x.
        CREEPER_EXPLOSION_DAMAGE_MULTIPLIER =
                BUILDER.comment("Multiplier applied to creeper explosion damage. 1.5 = 50 percent stronger.")
                        .defineInRange("creeperExplosionDamageMultiplier", 1.5D, 0.0D, 100.0D);

        CREEPERS_IGNORE_CREEPER_EXPLOSION_DAMAGE =
                BUILDER.comment("If true, creepers do not take damage from other creeper explosions.")
                        .define("creepersIgnoreCreeperExplosionDamage", true);

        BUILDER.pop();

        // Must come after every define. This static block relies on BUILDER's initializer, which
        // is written above it and so runs first. Moving the block above that field would leave
        // BUILDER null.
        SPEC = BUILDER.build();
    }

    private TrueCreeperConfig() {
    }

}
