/*
 * Tests that drive the mod's handlers through Forge's event bus without a running game. Each test
 * builds entities, posts the event the game would post, and checks what the handlers left in the
 * event or on the entities. The six handler classes are registered once for the whole class.
 * Before every test the config file is deleted and the mod rebuilt, so the file is rewritten with
 * defaults. edit changes the file's text and rebuilds the mod to reload it, so a test that needs
 * other options calls edit before posting events.
 */
package talvevio.truecreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talvevio.truecreeper.config.TrueCreeperConfig;
import talvevio.truecreeper.events.CreeperAttributeEvents;
import talvevio.truecreeper.events.CreeperDamageEvents;
import talvevio.truecreeper.events.CreeperEffectEvents;
import talvevio.truecreeper.events.CreeperExplosionEvents;
import talvevio.truecreeper.events.CreeperIgniteEvents;
import talvevio.truecreeper.events.CreeperSpawnEvents;

class TrueCreeperTest {

    /**
     * Resolved against the working directory; loadDefaults deletes it before each test so the mod
     * writes a fresh file with defaults.
     */
    private static final Path FILE = Path.of("config/talvevio/truecreeper/truecreeper-common.toml");

    /**
     * One server-side level, shared by every entity that is not meant to be client-side.
     */
    private static final Level SERVER = new Level(false);

    /**
     * The two effects differ only by category, the only property a MobEffect carries here, so that
     * is what the handlers can tell them apart by.
     */
    private static final MobEffect SWIFTNESS = new MobEffect(MobEffectCategory.BENEFICIAL);

    private static final MobEffect POISON = new MobEffect(MobEffectCategory.HARMFUL);

    /**
     * Runs once for the class, so every test posts to the same registered handlers.
     */
    @BeforeAll
    static void registerSubscribers() {
        for (Class<?> subscriber : List.of(CreeperAttributeEvents.class, CreeperDamageEvents.class,
                CreeperEffectEvents.class, CreeperExplosionEvents.class, CreeperIgniteEvents.class,
                CreeperSpawnEvents.class)) {
            MinecraftForge.EVENT_BUS.register(subscriber);
        }
    }

    /**
     * Deleting first matters: the rebuilt mod then writes defaults instead of reading a file an
     * earlier test edited.
     */
    @BeforeEach
    void loadDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        new TrueCreeper();
    }

    @Test
    void configFileIsWrittenWithDefaultsAndEditsAreRead() throws IOException {
        // The five section headers, the header comment and a value's comment must appear in the
        // written file. After edit reloads it, a changed multiplier must then read back as 2.0.
        String file = Files.readString(FILE);
        for (String section : List.of("effect_mechanics", "charged_creepers", "explosion_mechanics",
                "attribute_mechanics", "damage_mechanics")) {
            assertTrue(file.contains("[" + section + "]"), section);
        }
        assertTrue(file.contains("#True Creeper common configuration"));
        assertTrue(file.contains("#Multiplier applied to creeper explosion damage. 1.5 = 50 percent stronger."));
        edit("creeperExplosionDamageMultiplier = 1.5", "creeperExplosionDamageMultiplier = 2.0");
        assertEquals(2.0, TrueCreeperConfig.CREEPER_EXPLOSION_DAMAGE_MULTIPLIER.get());
    }

    @Test
    void outOfRangeValueGoesBackToItsDefault() throws IOException {
        // 5.0 lies outside the option's range, so on reload the spec's correction resets it to
        // 0.1, counts one correction and saves, which writes 0.1 back into the file.
        edit("naturalChargedCreeperChance = 0.1", "naturalChargedCreeperChance = 5.0");
        assertEquals(0.1, TrueCreeperConfig.NATURAL_CHARGED_CREEPER_CHANCE.get());
        assertTrue(Files.readString(FILE).contains("naturalChargedCreeperChance = 0.1"));
    }

    @Test
    void beneficialEffectsAreKeptOffCreepers() {
        Creeper creeper = new Creeper(SERVER);
        // The creeper must be refused a beneficial effect, and one stored by force must be gone
        // once the Added event has run.
        assertEquals(Event.Result.DENY, applicable(creeper, SWIFTNESS));
        force(creeper, SWIFTNESS);
        assertFalse(creeper.hasEffect(SWIFTNESS));
    }

    @Test
    void harmfulEffectsAndOtherMobsKeepTheirEffects() {
        Creeper creeper = new Creeper(SERVER);
        Player player = new Player(SERVER);
        // DEFAULT means no handler set the result: harmful effects on creepers, and any effect on
        // other mobs, go through.
        assertEquals(Event.Result.DEFAULT, applicable(creeper, POISON));
        assertEquals(Event.Result.DEFAULT, applicable(player, SWIFTNESS));
        force(creeper, POISON);
        force(player, SWIFTNESS);
        assertTrue(creeper.hasEffect(POISON));
        assertTrue(player.hasEffect(SWIFTNESS));
    }

    @Test
    void creepersJoinChargedAtTheConfiguredChance() throws IOException {
        // A chance of 1.0 makes charging certain, so the assertion does not hang on the creeper's
        // unseeded random draw.
        edit("naturalChargedCreeperChance = 0.1", "naturalChargedCreeperChance = 1.0");
        Creeper creeper = new Creeper(SERVER);
        join(creeper);
        assertTrue(creeper.m_7090_());
    }

    @Test
    void creepersJoinFaster() {
        Creeper creeper = new Creeper(SERVER);
        join(creeper);
        // 0.27 is the base 0.25 plus a 0.02 boost; the delta absorbs double rounding in the sum.
        assertEquals(0.27, speed(creeper), 1e-9);
    }

    @Test
    void onlyTheFirstServerSideJoinOfACreeperChangesIt() throws IOException {
        // Chance 0 on the first join leaves the creeper uncharged. Raising it to 1.0 before the
        // second join means a rejoin that was handled again would charge it, so assertFalse shows
        // the rejoin is skipped. Speed 0.27 rather than 0.29 shows the boost is not added twice.
        // The client-side creeper and the player must keep their base speeds, 0.25 and 0.1.
        edit("naturalChargedCreeperChance = 0.1", "naturalChargedCreeperChance = 0.0");
        Creeper rejoining = new Creeper(SERVER);
        join(rejoining);
        edit("naturalChargedCreeperChance = 0.0", "naturalChargedCreeperChance = 1.0");
        join(rejoining);
        Creeper clientSide = new Creeper(new Level(true));
        join(clientSide);
        Player player = new Player(SERVER);
        join(player);
        assertFalse(rejoining.m_7090_());
        assertEquals(0.27, speed(rejoining), 1e-9);
        assertFalse(clientSide.m_7090_());
        assertEquals(0.25, speed(clientSide), 1e-9);
        assertEquals(0.1, speed(player), 1e-9);
    }

    @Test
    void creeperExplosionsBreakNoBlocksAndSpareItems() {
        // detonate offers one block, an item and a player; a creeper's explosion must drop the
        // block and the item and keep only the player.
        ExplosionEvent.Detonate detonate = detonate(new Creeper(SERVER));
        assertEquals(0, detonate.getAffectedBlocks().size());
        assertEquals(1, detonate.getAffectedEntities().size());
        assertTrue(detonate.getAffectedEntities().get(0) instanceof Player);
    }

    @Test
    void otherExplosionsKeepTheirBlocksAndItems() {
        // With no source entity nothing is removed: the 1 block and both entities stay.
        ExplosionEvent.Detonate detonate = detonate(null);
        assertEquals(1, detonate.getAffectedBlocks().size());
        assertEquals(2, detonate.getAffectedEntities().size());
    }

    @Test
    void blockingACreeperDisablesTheShield() {
        assertTrue(shieldDisabledAfterBlocking(creeperExplosion()));
    }

    @Test
    void blockingNoSourceOrANonCreeperKeepsTheShield() {
        Player attacker = new Player(SERVER);
        // A null damage source must be handled and must leave the shield working, as must an
        // explosion whose entity is a player.
        assertFalse(shieldDisabledAfterBlocking(null));
        assertFalse(shieldDisabledAfterBlocking(new DamageSource(attacker, attacker, DamageTypeTags.f_268415_)));
    }

    @Test
    void swellingOrIgnitedCreepersNeverStop() {
        Creeper swelling = new Creeper(SERVER);
        Creeper ignited = new Creeper(SERVER);
        Creeper idle = new Creeper(SERVER);
        // The swelling creeper starts at swell 1, the ignited one is ignited, and the idle one is
        // neither. After one tick the swelling creeper is set back to -1 and ticked again, and
        // must return to 1 and be ignited. The ignited creeper must be pushed to 1, and the idle
        // one must stay at -1 and unignited.
        swelling.m_32283_(1);
        ignited.m_32312_();
        tick(swelling, ignited, idle);
        swelling.m_32283_(-1);
        tick(swelling);
        assertEquals(1, swelling.m_32310_());
        assertTrue(swelling.m_32311_());
        assertEquals(1, ignited.m_32310_());
        assertEquals(-1, idle.m_32310_());
        assertFalse(idle.m_32311_());
    }

    @Test
    void creeperExplosionsSpareCreepersAndHitOthersHarder() {
        // A creeper caught in a creeper's explosion has its hurt event cancelled, while a player
        // takes 8.0 × 1.5 = 12.0 at the default multiplier.
        assertTrue(hurt(new Creeper(SERVER), creeperExplosion()).isCanceled());
        assertEquals(12.0F, hurt(new Player(SERVER), creeperExplosion()).getAmount());
    }

    @Test
    void otherDamageKeepsItsAmount() {
        Creeper attacker = new Creeper(SERVER);
        // Two controls, a creeper's hit without the explosion tag and an explosion with no entity,
        // must both leave 8.0 uncancelled.
        for (DamageSource source : List.of(new DamageSource(attacker, attacker),
                new DamageSource(null, null, DamageTypeTags.f_268415_))) {
            LivingHurtEvent hit = hurt(new Creeper(SERVER), source);
            assertFalse(hit.isCanceled());
            assertEquals(8.0F, hit.getAmount());
        }
    }

    @Test
    void everyOptionOffLeavesItsEventsUntouched() throws IOException {
        // Chance 1.0 is set first, so that if charging were still on, the creeper would surely
        // come out charged.
        edit("naturalChargedCreeperChance = 0.1", "naturalChargedCreeperChance = 1.0");
        // String.replace changes every occurrence, so this one edit turns off each boolean option
        // in the file at once.
        edit("= true", "= false");
        Creeper creeper = new Creeper(SERVER);
        join(creeper);
        assertFalse(creeper.m_7090_());
        assertEquals(0.25, speed(creeper), 1e-9);
        assertEquals(Event.Result.DEFAULT, applicable(creeper, SWIFTNESS));
        force(creeper, SWIFTNESS);
        assertTrue(creeper.hasEffect(SWIFTNESS));
        // The creeper that joined is reused as the explosion source; with everything off, the
        // block and the item both stay.
        ExplosionEvent.Detonate detonate = detonate(creeper);
        assertEquals(1, detonate.getAffectedBlocks().size());
        assertEquals(2, detonate.getAffectedEntities().size());
        assertFalse(shieldDisabledAfterBlocking(creeperExplosion()));
        LivingHurtEvent hit = hurt(new Creeper(SERVER), creeperExplosion());
        assertFalse(hit.isCanceled());
        assertEquals(8.0F, hit.getAmount());
        // With the swell handling off, the -1 set after a tick must stick.
        creeper.m_32283_(1);
        tick(creeper);
        creeper.m_32283_(-1);
        tick(creeper);
        assertEquals(-1, creeper.m_32310_());
    }

    @Test
    void modsTomlNamesTheModId() throws IOException {
        // Reads META-INF/mods.toml from the test classpath. If the file is absent,
        // getResourceAsStream gives null and readAllBytes fails the test with a
        // NullPointerException.
        try (InputStream modsToml = getClass().getResourceAsStream("/META-INF/mods.toml")) {
            assertTrue(new String(modsToml.readAllBytes()).contains("modId=\"" + TrueCreeper.MOD_ID + "\""));
        }
    }

    /**
     * Asserting the old text first makes a changed default fail here instead of quietly leaving
     * the file as it was. Rebuilding the mod afterwards reloads the file so the new value is read.
     */
    private static void edit(String from, String to) throws IOException {
        String file = Files.readString(FILE);
        assertTrue(file.contains(from), from);
        Files.writeString(FILE, file.replace(from, to));
        new TrueCreeper();
    }

    /**
     * The cancel flag is dropped here; tests read it from the event itself.
     */
    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    private static void join(Entity entity) {
        post(new EntityJoinLevelEvent(entity, entity.m_9236_()));
    }

    private static double speed(LivingEntity entity) {
        return entity.m_21051_(Attributes.f_22279_).getValue();
    }

    /**
     * Returns the result after every handler has run; it stays DEFAULT unless a handler set it.
     */
    private static Event.Result applicable(LivingEntity entity, MobEffect effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(entity, new MobEffectInstance(effect));
        post(event);
        return event.getResult();
    }

    /**
     * Stores the effect before posting Added, as an effect that got past Applicable would be, so a
     * handler can only take it off again.
     */
    private static void force(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = new MobEffectInstance(effect);
        entity.addEffect(instance);
        post(new MobEffectEvent.Added(entity, instance));
    }

    /**
     * Mutable lists, because the handlers remove blocks and entities from them in place.
     */
    private static ExplosionEvent.Detonate detonate(Entity source) {
        Explosion explosion = new Explosion(source, new ArrayList<>(List.of(new BlockPos(0, 64, 0))));
        ExplosionEvent.Detonate event = new ExplosionEvent.Detonate(explosion,
                new ArrayList<>(List.of(new ItemEntity(SERVER), new Player(SERVER))));
        post(event);
        return event;
    }

    /**
     * A new creeper as both direct and causing entity, with the explosion tag: the shape the
     * damage and shield handlers react to.
     */
    private static DamageSource creeperExplosion() {
        Creeper creeper = new Creeper(SERVER);
        return new DamageSource(creeper, creeper, DamageTypeTags.f_268415_);
    }

    /**
     * A fresh player on each call, so a shield disabled by an earlier call cannot carry over.
     */
    private static boolean shieldDisabledAfterBlocking(DamageSource source) {
        Player player = new Player(SERVER);
        post(new ShieldBlockEvent(player, source));
        return player.isShieldDisabled();
    }

    /**
     * A fixed 8.0, so a multiplier shows directly in the amount, e.g. 12.0 at 1.5.
     */
    private static LivingHurtEvent hurt(LivingEntity target, DamageSource source) {
        LivingHurtEvent event = new LivingHurtEvent(target, source, 8.0F);
        post(event);
        return event;
    }

    private static void tick(Creeper... creepers) {
        for (Creeper creeper : creepers) {
            post(new LivingEvent.LivingTickEvent(creeper));
        }
    }

}
