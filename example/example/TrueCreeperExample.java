/*
 * Loads the mod, hooks its six handler classes onto Forge's event bus, then plays a short scene.
 * It builds creepers, a player and server and client levels, posts by hand the join, effect,
 * explosion, hurt, shield-block and tick events the game would post, and prints what the handlers
 * left behind after each. Loading and registering must come first: the handlers act on config
 * values that the mod's constructor loads (the tests delete the config file and rely on this
 * constructor to write it again), and each later post has to reach registered handlers. The
 * private helpers at the bottom build and post single events, so main reads as a script.
 */
package example;

import java.util.ArrayList;
import java.util.Arrays;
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

import talvevio.truecreeper.TrueCreeper;
import talvevio.truecreeper.events.CreeperAttributeEvents;
import talvevio.truecreeper.events.CreeperDamageEvents;
import talvevio.truecreeper.events.CreeperEffectEvents;
import talvevio.truecreeper.events.CreeperExplosionEvents;
import talvevio.truecreeper.events.CreeperIgniteEvents;
import talvevio.truecreeper.events.CreeperSpawnEvents;

/**
 * Does the host's part: loads the mod as Forge would, then posts the events of a short scene as the game would and
 * prints what the mod left in them.
 */
public class TrueCreeperExample {

    public static void main(String[] args) {
        new TrueCreeper();
        for (Class<?> subscriber : List.of(CreeperAttributeEvents.class, CreeperDamageEvents.class,
                CreeperEffectEvents.class, CreeperExplosionEvents.class, CreeperIgniteEvents.class,
                CreeperSpawnEvents.class)) {
            // Passing classes rather than instances hooks up their static handler methods, and
            // every post below reaches them.
            MinecraftForge.EVENT_BUS.register(subscriber);
        }

        Level server = new Level(false);
        Player player = new Player(server);
        List<Creeper> creepers = new ArrayList<>();
        // Twenty server-side creepers, each joined once. At the default charged chance of 0.1,
        // about 2 of the 20 are expected to come out charged. The count changes from run to run
        // because each creeper draws from its own unseeded Random.
        for (int i = 0; i < 20; i++) {
            creepers.add(new Creeper(server));
            join(creepers.get(i));
        }
        // A second join of creeper 0. TrueCreeperTest expects a rejoin to change nothing, so its
        // speed should print 0.27 like creeper 1's, not a boost applied twice.
        join(creepers.get(0));
        // Level(true) is client-side, where the tests expect no change: not charged and speed
        // still at the base 0.25.
        Creeper clientCreeper = new Creeper(new Level(true));
        join(clientCreeper);
        // Players are left alone too, so the player's speed should stay at 0.1.
        join(player);
        // m_7090_ returns the creeper's powered flag, printed here as charged.
        System.out.printf("charged: %d of %d server creepers, client creeper %b%n",
                creepers.stream().filter(Creeper::m_7090_).count(), creepers.size(), clientCreeper.m_7090_());
        System.out.printf("speed: creeper %.2f, rejoined creeper %.2f, client creeper %.2f, player %.2f%n",
                speed(creepers.get(1)), speed(creepers.get(0)), speed(clientCreeper), speed(player));

        MobEffect swiftness = new MobEffect(MobEffectCategory.BENEFICIAL);
        MobEffect poison = new MobEffect(MobEffectCategory.HARMFUL);
        // Does by hand what adding an effect goes through: post Applicable first, and store the
        // effect only if no handler denied it. The tests expect DENY only for the beneficial
        // effect on the creeper, so the creeper should keep only poison and the player both
        // effects.
        for (LivingEntity entity : List.of(creepers.get(1), player)) {
            for (MobEffect effect : List.of(swiftness, poison)) {
                MobEffectInstance instance = new MobEffectInstance(effect);
                MobEffectEvent.Applicable applicable = new MobEffectEvent.Applicable(entity, instance);
                post(applicable);
                if (applicable.getResult() != Event.Result.DENY) {
                    entity.addEffect(instance);
                }
            }
            System.out.printf("effects on %s: swiftness %b, poison %b%n", name(entity),
                    entity.hasEffect(swiftness), entity.hasEffect(poison));
        }
        // This effect skips the Applicable check. It is stored first and the Added event is posted
        // afterwards, and the tests expect a handler to have removed it from the creeper by the
        // time hasEffect is read.
        MobEffectInstance forced = new MobEffectInstance(new MobEffect(MobEffectCategory.BENEFICIAL));
        creepers.get(2).addEffect(forced);
        post(new MobEffectEvent.Added(creepers.get(2), forced));
        System.out.printf("effects on creeper: forced regeneration %b%n", creepers.get(2).hasEffect(forced.m_19544_()));

        Creeper exploding = creepers.get(3);
        // Arrays.asList is used because List.of rejects null, which here means an explosion with
        // no source entity. The loop runs once with the creeper as source and once with none.
        for (Entity source : Arrays.asList(exploding, null)) {
            // Fresh mutable lists on each pass, because handlers remove blocks and entities from
            // them in place; a List.of would throw UnsupportedOperationException.
            List<BlockPos> blocks = new ArrayList<>(List.of(new BlockPos(0, 64, 0), new BlockPos(1, 64, 0)));
            List<Entity> entities = new ArrayList<>(List.of(new ItemEntity(server), player, creepers.get(4)));
            ExplosionEvent.Detonate detonate = new ExplosionEvent.Detonate(new Explosion(source, blocks), entities);
            post(detonate);
            // Per the tests, the creeper's pass should leave 0 blocks and no item entity, while
            // the sourceless pass keeps both blocks and the item.
            System.out.printf("%s explosion leaves %d of 2 blocks, %d of 3 entities (items: %d)%n",
                    source == null ? "other" : "creeper", detonate.getAffectedBlocks().size(), entities.size(),
                    entities.stream().filter(ItemEntity.class::isInstance).count());
        }

        // Tagged as an explosion, with the creeper as both direct and causing entity; the tests
        // use this same shape for both the damage and the shield handlers.
        DamageSource creeperExplosion = new DamageSource(exploding, exploding, DamageTypeTags.f_268415_);
        // At the default multiplier of 1.5, the player's 8.0 should become 8.0 × 1.5 = 12.0. The
        // creeper hit on the next line should come back cancelled.
        hurt("player by creeper explosion", player, creeperExplosion);
        hurt("creeper by creeper explosion", creepers.get(4), creeperExplosion);
        // Two controls: a creeper's hit without the explosion tag, and an explosion with no entity
        // behind it.
        hurt("player by creeper, no explosion", player, new DamageSource(exploding, exploding));
        hurt("player by other explosion", player, new DamageSource(null, null, DamageTypeTags.f_268415_));

        Player blocksCreeper = new Player(server);
        Player blocksPlayer = new Player(server);
        // Each block uses its own player, since once a Player's shield is disabled nothing here
        // turns it back on.
        post(new ShieldBlockEvent(blocksCreeper, creeperExplosion));
        post(new ShieldBlockEvent(blocksPlayer, new DamageSource(player, player)));
        System.out.printf("shield disabled: blocking a creeper %b, blocking a player %b%n",
                blocksCreeper.isShieldDisabled(), blocksPlayer.isShieldDisabled());

        Creeper swelling = creepers.get(5);
        Creeper idle = creepers.get(6);
        // Swell direction is set to 1, then -1, with a tick after each. The tests expect the
        // handler to hold a swelling creeper at 1 and ignite it, while the idle creeper stays at
        // -1 and unignited.
        swelling.m_32283_(1);
        tick(swelling, idle);
        swelling.m_32283_(-1);
        tick(swelling, idle);
        System.out.printf("swelling creeper: swell direction %d, ignited %b; idle creeper: %d, ignited %b%n",
                swelling.m_32310_(), swelling.m_32311_(), idle.m_32310_(), idle.m_32311_());
    }

    /**
     * Returns Forge's post result, which is true when a handler cancelled the event; hurt uses it
     * to flag a cancelled hit.
     */
    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private static void join(Entity entity) {
        // The event carries the entity's own level, so a creeper built on a client-side Level
        // reaches the handlers as client-side.
        post(new EntityJoinLevelEvent(entity, entity.m_9236_()));
    }

    private static double speed(LivingEntity entity) {
        // Reads attribute f_22279_, which LivingEntity seeds with its constructor's movement
        // speed, with any modifiers the handlers added summed onto it.
        return entity.m_21051_(Attributes.f_22279_).getValue();
    }

    private static String name(Entity entity) {
        return entity instanceof Creeper ? "creeper" : "player";
    }

    private static void hurt(String what, LivingEntity target, DamageSource source) {
        // A fixed 8.0, so a multiplier can be read straight off the printed amount.
        LivingHurtEvent event = new LivingHurtEvent(target, source, 8.0F);
        boolean canceled = post(event);
        System.out.printf("damage to %s: 8.0 becomes %.1f%s%n", what, event.getAmount(), canceled ? ", cancelled" : "");
    }

    private static void tick(Creeper... creepers) {
        for (Creeper creeper : creepers) {
            post(new LivingEvent.LivingTickEvent(creeper));
        }
    }

}
