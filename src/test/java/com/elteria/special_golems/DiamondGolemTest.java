/*
 * Drives the diamond golem through diamond repair, owner sneak-click sitting and standing, riding
 * and climbing, the seated aura that grants the unbreakable effect to its side, damage moved from
 * covered entities onto the seated golem, pressure that adds to later hits, timed slam attacks and
 * its part entities. A static listener appends each pre-damage event to HITS, which the slam test
 * clears and reads. Helpers spawn owned golems at y 64, seat them with a sneaking brick click, add
 * players and deal generic damage; the base class advances ticks and records sounds and
 * advancements.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.effect.SGEffects;
import net.minecraft.world.effect.MobEffectInstance;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemPartEntity;
import com.elteria.special_golems.sound.SGSounds;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DiamondGolemTest extends GolemTestBase {
    /**
     * One recorded damage event: the victim, the entity behind the source (null for the generic
     * source that hit uses), the damage before any reduction, and the victim's level game time,
     * which the slam test subtracts to measure attack spacing.
     */
    record Hit(LivingEntity victim, Entity by, float amount, long tick) {}
    /**
     * Static and shared by every test in the class, and the listener keeps appending across tests,
     * so a test that reads it must clear it first, as the slam test does.
     */
    static final List<Hit> HITS = new ArrayList<>();
    static {
        // Registered once, when the class initialises, on the global bus; Pre fires before the
        // damage is applied, so getOriginalDamage is the amount dealt, not what the victim finally
        // loses.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, e -> HITS.add(new Hit(e.getEntity(),
                e.getContainer().getSource().getEntity(), e.getContainer().getOriginalDamage(), e.getEntity().level().getGameTime())));
    }

    /**
     * Owned by the base class's player, so owner-only actions such as sitting, standing and riding
     * succeed for player and are refused for anyone else.
     */
    private DiamondGolemEntity golem(double x, double z) {
        DiamondGolemEntity g = spawn(SGEntities.DIAMOND_GOLEM, x, 64, z);
        g.setOwnerUUID(player.getUUID());
        return g;
    }

    /**
     * Shift is held for this one click only and released afterwards, so later clicks by the same
     * player are plain clicks; a brick keeps the click from also counting as a diamond repair.
     */
    private InteractionResult sneak(ServerPlayer who, DiamondGolemEntity g) {
        who.setShiftKeyDown(true);
        InteractionResult r = click(who, g, Items.BRICK);
        who.setShiftKeyDown(false);
        return r;
    }

    /**
     * An owned golem already given the sit command; the first test shows the sit completes 60
     * ticks later, and the aura tests wait 72 ticks before relying on it.
     */
    private DiamondGolemEntity seated(double x, double z) {
        DiamondGolemEntity g = golem(x, z);
        sneak(player, g);
        return g;
    }

    /**
     * Another server player at y 64 whose name differs from the owner's, so owner-only clicks it
     * makes should pass.
     */
    private ServerPlayer other(String name, double x, double z) {
        return join(new ServerPlayer(level, name), x, 64, z);
    }

    /**
     * Generic damage has no attacker, so the outcome depends only on the victim and on the golems
     * covering it.
     */
    private void hit(LivingEntity victim, float amount) {
        victim.hurt(level.damageSources().generic(), amount);
    }

    /**
     * A stranger's diamond takes health from 300 to 320 and spends one diamond from a stack of 16.
     */
    @Test
    void diamondHealsOnlyWhenHurtThenOwnerSneakSitsAndStands() {
        DiamondGolemEntity g = golem(0, 0);
        ServerPlayer stranger = other("Stranger", 3, 0);
        g.setHealth(300);
        assertEquals(InteractionResult.CONSUME, click(stranger, g, Items.DIAMOND));
        assertEquals(320, g.getHealth(), 1e-4);
        assertEquals(15, stranger.getMainHandItem().getCount());
        assertTrue(played(SGSounds.DIAMOND_REPAIR));
        // At 400 the same click passes and the stack stays at 16, so no diamond is taken.
        g.setHealth(400);
        assertEquals(InteractionResult.PASS, click(stranger, g, Items.DIAMOND));
        assertEquals(16, stranger.getMainHandItem().getCount());
        stranger.setShiftKeyDown(true);
        // A sneaking stranger's empty-hand interact also passes, since only the owner changes the
        // stance.
        assertEquals(InteractionResult.PASS, g.interact(stranger, InteractionHand.MAIN_HAND));

        // The body yaw set before the click is kept as the sitting yaw, which the yaw snaps to
        // when the sit completes.
        g.setYBodyRot(37);
        player.setShiftKeyDown(true);
        // With diamonds in hand, the owner's sneak click is a stance change, not a repair:
        // SUCCESS_NO_ITEM_USED and still 16 diamonds.
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> click(player, g, Items.DIAMOND)));
        assertEquals(16, player.getMainHandItem().getCount());
        assertTrue(played(SGSounds.DIAMOND_SIT));
        assertEquals(37, g.getSittingYaw(), 1e-4);
        assertTrue(g.isBusy());
        // After 59 ticks the golem is still mid-transition (not sitting, hitbox 0); the 60th tick
        // completes the sit.
        ticks(59);
        assertFalse(g.getSitting());
        assertEquals(0, g.getSittingHitbox());
        ticks(1);
        assertTrue(g.getSitting());
        assertEquals(37, g.getYRot(), 1e-4);
        // A fresh entity loaded from the saved tag must keep sitting, the yaw and the hitbox
        // value, so the seated state persists.
        DiamondGolemEntity loaded = SGEntities.DIAMOND_GOLEM.get().create(level);
        loaded.load(g.saveWithoutId(new CompoundTag()));
        assertTrue(loaded.getSitting());
        assertEquals(37, loaded.getSittingYaw(), 1e-4);
        assertEquals(g.getSittingHitbox(), loaded.getSittingHitbox());
        // 69 ticks after the sit click another interact still passes; one tick later it is
        // accepted and starts the stand.
        ticks(9);
        assertEquals(InteractionResult.PASS, g.interact(player, InteractionHand.MAIN_HAND));
        ticks(1);
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> g.interact(player, InteractionHand.MAIN_HAND)));
        assertTrue(played(SGSounds.DIAMOND_STAND));
        // 61 ticks after the stand click the golem is no longer sitting, and the hitbox value then
        // reads 59.
        ticks(61);
        assertFalse(g.getSitting());
        assertEquals(59, g.getSittingHitbox());
    }

    /**
     * On a client level the owner's sneak interact sends the local player one translatable message
     * whose key names the sitting stance and whose first argument is the golem's display name.
     */
    @Test
    void clientShowsStanceHelpMessage() {
        ClientLevel client = new ClientLevel();
        DiamondGolemEntity g = SGEntities.DIAMOND_GOLEM.get().create(client);
        LocalPlayer owner = new LocalPlayer(client, "Owner");
        owner.setShiftKeyDown(true);
        g.setOwnerUUID(owner.getUUID());
        g.interact(owner, InteractionHand.MAIN_HAND);
        MutableComponent msg = (MutableComponent) owner.messages.getFirst();
        assertEquals("help_messages.diamond_golem.stance.sitting", msg.key());
        assertEquals(g.getDisplayName(), msg.args()[0]);
    }

    /**
     * Riding a seated golem: 30 ticks after the sit click even the owner's click passes; at 71
     * ticks a stranger is still refused while the owner mounts, rides at y 64.5 (half a block
     * above the golem's 64) and a sneak click dismounts. Climbing a standing golem depends on the
     * owner's height: from y 68 the click passes, from 68.3 the owner mounts, and a stranger at
     * 68.3 is refused.
     */
    @Test
    void ownerRidesSeatedGolemOrClimbsAStandingOne() {
        DiamondGolemEntity g = seated(0, 0);
        ServerPlayer stranger = other("Stranger", 3, 0);
        ticks(30);
        assertEquals(InteractionResult.PASS, click(player, g, Items.BRICK));
        ticks(41);
        assertEquals(InteractionResult.PASS, click(stranger, g, Items.BRICK));
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, click(player, g, Items.BRICK));
        assertSame(g, player.getVehicle());
        ticks(1);
        assertEquals(64.5, player.getY(), 1e-4);
        sneak(player, g);
        ticks(1);
        assertNull(player.getVehicle());

        DiamondGolemEntity standing = golem(50, 0);
        stranger.moveTo(50, 68.3, 0);
        player.moveTo(50, 68, 0);
        assertEquals(InteractionResult.PASS, click(player, standing, Items.BRICK));
        player.moveTo(50, 68.3, 0);
        assertEquals(InteractionResult.PASS, click(stranger, standing, Items.BRICK));
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, click(player, standing, Items.BRICK));
        assertSame(standing, player.getVehicle());
    }

    /**
     * Places e three blocks east of the golem at y 64, close enough that the aura and damage
     * assertions expect it to be covered.
     */
    private <T extends LivingEntity> T near(T e, DiamondGolemEntity g) {
        return join(e, g.getX() + 3, 64, g.getZ());
    }

    /**
     * A wolf tamed by the given owner but not yet in the level; callers add it with join or near.
     */
    private Wolf pet(ServerPlayer owner) {
        Wolf w = EntityType.WOLF.create(level);
        w.tame(owner);
        return w;
    }

    /**
     * AI is off so the clay golem stays where it is placed; a carved one gets the carved-pumpkin
     * flag instead of an owner, and an uncarved one belongs to player.
     */
    private ClayGolemEntity clay(boolean carved) {
        ClayGolemEntity c = SGEntities.CLAY_GOLEM.get().create(level);
        c.setNoAi(true);
        if (carved) c.setIfCarvedPumpkinUsed(true);
        else c.setOwnerUUID(player.getUUID());
        return c;
    }

    /**
     * An ownerless diamond golem flagged as built with a carved pumpkin; player's sneak click
     * still seats it, which the carved-side aura and damage checks rely on.
     */
    private DiamondGolemEntity carved(double x) {
        DiamondGolemEntity g = spawn(SGEntities.DIAMOND_GOLEM, x, 64, 0);
        g.setIfCarvedPumpkinUsed(true);
        sneak(player, g);
        return g;
    }

    /**
     * Creates a scoreboard team and adds each entity by scoreboard name, so a golem's teammates
     * can be shown to count as its side with no owner link.
     */
    private void team(String name, Entity... members) {
        var t = level.getScoreboard().addPlayerTeam(name);
        for (var m : members) level.getScoreboard().addPlayerToTeam(m.getScoreboardName(), t);
    }

    /**
     * True while the entity holds the unbreakable effect, whichever source applied it.
     */
    private boolean unbreakable(LivingEntity e) {
        return e.hasEffect(SGEffects.UNBREAKABLE_EFFECT);
    }

    /**
     * Aura and seated restrictions, compared against free, a standing golem 40 blocks away.
     */
    @Test
    void seatedGolemIsAnImmovableFortressGrantingUnbreakableToItsSide() {
        DiamondGolemEntity g = golem(0, 0), free = golem(0, 40);
        ticks(1);
        sneak(player, g);
        ClayGolemEntity mate = near(clay(false), g);
        Wolf dog = join(pet(player), -3, 64, 0);
        Wolf stray = join(EntityType.WOLF.create(level), -3, 64, 3);
        DiamondGolemEntity twin = golem(4, 6);
        twin.setNoAi(true);
        ServerPlayer ally = other("Ally", 5, 3), stranger = other("Stranger", 5, -3);
        team("t", g, ally);
        Zombie z = spawn(EntityType.ZOMBIE, 0, 64, 90);
        // At 69 ticks after the sit click the player is not yet covered; by 71 the aura has
        // reached the golem's whole side.
        ticks(69);
        assertFalse(unbreakable(player));
        ticks(2);
        // Covered: the owner, the owner's clay golem and tamed wolf, and a player on the golem's
        // team. Not covered: a stranger, a wild wolf, another owned but standing diamond golem,
        // the golem itself and a zombie 90 blocks away.
        for (LivingEntity e : new LivingEntity[]{player, mate, dog, ally}) assertTrue(unbreakable(e), e.toString());
        for (LivingEntity e : new LivingEntity[]{stranger, stray, twin, g, z}) assertFalse(unbreakable(e), e.toString());
        // The effect is applied with its icon or particles hidden.
        assertFalse(player.getEffect(SGEffects.UNBREAKABLE_EFFECT).isVisible());

        // Sitting sets movement speed to 0 where the standing golem has 0.2, and it stops the
        // golem attacking the zombie.
        assertEquals(0, g.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(0.2, free.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertFalse(g.canAttack(z));
        assertTrue(free.canAttack(z));
        assertFalse(g.isPickable() || g.canBeHitByProjectile());
        assertEquals(PushReaction.IGNORE, g.getPistonPushReaction());
        assertEquals(PushReaction.NORMAL, free.getPistonPushReaction());
        assertTrue(g.goalSelector.getAvailableGoals().stream().noneMatch(w -> w.getGoal() instanceof SpecialGolemTemptGoal));
        assertTrue(free.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof SpecialGolemTemptGoal));
        // A seated golem loses only 6 of 10 generic damage, 400 to 394, where a standing one loses
        // the full 10 (see the part test).
        hit(g, 10);
        assertEquals(394, g.getHealth(), 1e-4);

        // A carved golem's side is wider: a non-owner player, a carved clay golem, a wolf tamed by
        // someone else and a player-built iron golem are covered, while a naturally spawned iron
        // golem is not.
        DiamondGolemEntity c = carved(200);
        ServerPlayer visitor = other("Visitor", 203, 3);
        ClayGolemEntity carvedMate = near(clay(true), c);
        Wolf foreignDog = join(pet(stranger), 197, 64, 0);
        IronGolem built = join(EntityType.IRON_GOLEM.create(level), 200, 64, 4), wild = join(EntityType.IRON_GOLEM.create(level), 200, 64, -4);
        built.setPlayerCreated(true);
        ticks(72);
        for (LivingEntity e : new LivingEntity[]{visitor, carvedMate, foreignDog, built}) assertTrue(unbreakable(e), e.toString());
        assertFalse(unbreakable(wild));
    }

    /**
     * A hit on a covered entity moves some or all of its damage onto the seated golem covering it,
     * at full value rather than reduced the way a direct hit is (100 in, 100 lost). Each covered
     * victim is placed next to a single seated golem, with golems 100 blocks apart, so each victim
     * has only one golem in reach.
     */
    @Test
    void seatedGolemTakesItsShareOfHitsOnUnbreakableEntities() {
        ServerPlayer stranger = other("Stranger", 50, 0);
        DiamondGolemEntity g0 = seated(0, 0), far = seated(0, 12);
        DiamondGolemEntity foreign = spawn(SGEntities.DIAMOND_GOLEM, 0, 64, -10);
        foreign.setOwnerUUID(stranger.getUUID());
        sneak(stranger, foreign);
        DiamondGolemEntity g1 = seated(100, 0), g2 = seated(200, 0), g3 = seated(300, 0);
        DiamondGolemEntity c4 = carved(400), c5 = carved(500), c6 = carved(600);
        ClayGolemEntity mate = near(clay(false), g1), carvedMate = near(clay(true), c5);
        Wolf dog = near(pet(player), g2), foreignDog = near(pet(stranger), c6);
        ServerPlayer ally = other("Ally", 303, 0), visitor = other("Visitor", 403, 0);
        team("t", g3, ally);
        Wolf stray = join(EntityType.WOLF.create(level), 3, 64, 3);
        DiamondGolemEntity lone = spawn(SGEntities.DIAMOND_GOLEM, 700, 64, 0);
        lone.setOwnerUUID(stranger.getUUID());
        sneak(stranger, lone);
        // 72 ticks lets every sit finish and the aura spread, as in the previous test.
        ticks(72);

        // The wild wolf next to g0 is not covered, so it loses the full 8.
        hit(stray, 8);
        assertEquals(12, stray.getHealth(), 1e-4);
        // The owner keeps all 20 health because the 100 lands entirely on g0 (400 to 300), while
        // far, 12 blocks from g0, and the stranger's seated golem stay at 400.
        hit(player, 100);
        assertEquals(20, player.getHealth(), 1e-4);
        assertEquals(300, g0.getHealth(), 1e-4);
        assertEquals(400, foreign.getHealth(), 1e-4);
        assertEquals(400, far.getHealth(), 1e-4);
        assertTrue(fired(player, SGAdvancements.DIAMOND_GOLEM_ENDURES));
        assertTrue(played(SGSounds.DIAMOND_TRANSFER));
        // A non-owner covered by a carved golem also passes on everything: 99 takes c4 from 400 to
        // 301, yet the advancement is not granted to the visitor.
        hit(visitor, 99);
        assertEquals(20, visitor.getHealth(), 1e-4);
        assertEquals(301, c4.getHealth(), 1e-4);
        assertFalse(fired(visitor, SGAdvancements.DIAMOND_GOLEM_ENDURES));

        // kept is the share of an 8-point hit each victim still takes; the rest goes to its golem.
        // Example: mate keeps 4 and g1 drops from 400 to 396, which is 392 + 4; the teammate keeps
        // 6, so g3 loses only 2.
        LivingEntity[] victims = {mate, dog, ally, carvedMate, foreignDog};
        DiamondGolemEntity[] golems = {g1, g2, g3, c5, c6};
        float[] kept = {4, 4, 6, 4, 4};
        for (int i = 0; i < victims.length; i++) {
            float before = victims[i].getHealth();
            hit(victims[i], 8);
            assertEquals(before - kept[i], victims[i].getHealth(), 1e-4, victims[i].toString());
            assertEquals(392 + kept[i], golems[i].getHealth(), 1e-4, victims[i].toString());
        }
        // Holding the effect is not enough: the guest, given it directly beside a stranger's
        // seated golem, takes the full 8 and that golem stays at 400.
        ServerPlayer guest = other("Guest", 703, 0);
        guest.addEffect(new MobEffectInstance(SGEffects.UNBREAKABLE_EFFECT, 39));
        hit(guest, 8);
        assertEquals(12, guest.getHealth(), 1e-4);
        assertEquals(400, lone.getHealth(), 1e-4);
    }

    /**
     * Pressure built by damage routed into a seated golem raises what later hits cost it.
     */
    @Test
    void pressureAddsToLaterHitsHoldsFortyTicksThenDrains() {
        DiamondGolemEntity g = seated(0, 0);
        ticks(72);
        hit(player, 10);
        ticks(11);
        hit(player, 10);
        // Two 10-point hits cost 400 − 378.5 = 21.5: the second cost 11.5, its extra 1.5 being
        // pressure still held from the first after 11 ticks; pressure is now 3.
        assertEquals(378.5, g.getHealth(), 1e-4);
        assertEquals(3, g.getPressure(), 1e-4);
        assertFalse(played(SGSounds.DIAMOND_BREAK));
        ticks(40);
        assertEquals(3, g.getPressure(), 1e-4);
        // Pressure holds for exactly 40 ticks after the last hit, then the next tick drains 0.175,
        // leaving 2.825.
        ticks(1);
        assertEquals(2.825, g.getPressure(), 1e-4);
        // The 200 hit costs 200 + 2.825 = 202.825, adding the current pressure, and plays the
        // break sound.
        hit(player, 200);
        assertEquals(378.5 - 202.825, g.getHealth(), 1e-3);
        assertTrue(played(SGSounds.DIAMOND_BREAK));
        // One tick after the break, pressure reads 20 and the decompression timer 39, consistent
        // with a fresh 40-tick hold; both survive a save and load.
        ticks(1);
        assertEquals(20, g.getPressure(), 1e-4);
        DiamondGolemEntity loaded = SGEntities.DIAMOND_GOLEM.get().create(level);
        loaded.load(g.saveWithoutId(new CompoundTag()));
        assertEquals(20, loaded.getPressure(), 1e-4);
        assertEquals(39, loaded.getDecompressionTimer());
    }

    /**
     * The standing golem slams a zombie 2.5 blocks away whose health is raised to 1000 so it
     * survives every slam in the window.
     */
    @Test
    void slamsEnemiesForTenToTwentyNineEveryTwentySixTicksButNotWhileSeated() {
        DiamondGolemEntity g = golem(0, 0), sitter = seated(100, 0);
        Zombie z = spawn(EntityType.ZOMBIE, 0, 64, 2.5), calm = spawn(EntityType.ZOMBIE, 100, 64, 2.5);
        z.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        z.setHealth(1000);
        HITS.clear();
        while (HITS.isEmpty() && level.getGameTime() < 100) ticks(1);
        // The slam lifts the victim: vertical velocity is 0.25 right after the hit.
        assertEquals(0.25, z.getDeltaMovement().y, 1e-6);
        assertTrue(played(SGSounds.DIAMOND_ATTACK));
        ticks(200);
        // Slams 26 ticks apart give the first hit plus at least 7 more in 200 ticks (7 × 26 =
        // 182), so at least 8 on z.
        List<Hit> on = HITS.stream().filter(h -> h.victim() == z).toList();
        assertTrue(on.size() >= 8);
        assertEquals(26, on.get(1).tick() - on.get(0).tick());
        // Each slam on z deals between 10 and 29 before reductions and is credited to g.
        for (Hit h : on) assertTrue(h.amount() >= 10 && h.amount() <= 29 && h.by() == g, "" + h);
        // The zombie next to the seated golem never loses health.
        assertEquals(20, calm.getHealth(), 1e-4);
    }

    /**
     * Part entities are in place after one tick; the head part sits 1.25 above the standing
     * golem's feet at y 64.
     */
    @Test
    void partsForwardClicksAndHitsAndFollowTheStance() {
        DiamondGolemEntity g = golem(0, 0);
        ticks(1);
        DiamondGolemPartEntity head = g.getParts()[0], leg = g.getParts()[1];
        assertEquals(65.25, head.getY(), 1e-4);
        assertEquals(0, head.getZ(), 1e-4);
        // While standing, the leg part isn't collidable, yet damage to it is passed to the golem:
        // 10 on the leg takes the golem from 400 to 390.
        assertFalse(leg.canBeCollidedWith());
        leg.hurt(level.damageSources().generic(), 10);
        assertEquals(390, g.getHealth(), 1e-4);
        player.setShiftKeyDown(true);
        // The owner's sneaking click on the head part is handled as a stance change on the golem.
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, head.interact(player, InteractionHand.MAIN_HAND));
        // Once seated, the head moves down to y 64 and to z −1.85, the leg becomes collidable, and
        // an entity query over the head's box finds the head.
        ticks(120);
        assertTrue(g.getSitting());
        assertEquals(-1.85, head.getZ(), 1e-4);
        assertEquals(64, head.getY(), 1e-4);
        assertTrue(leg.canBeCollidedWith());
        assertTrue(level.getEntities(null, head.getBoundingBox()).contains(head));
    }
}
