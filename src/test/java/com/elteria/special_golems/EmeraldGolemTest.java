/*
 * Drives the emerald golem, built as three entities (legs, chest, head), on a test level. Tests
 * cover emerald repair of every part; taking a built golem apart and putting it back together with
 * the owner's sneak click; sitting; the chest's healing pulses, whose targets depend on a mode the
 * owner cycles; the head's choice of whom to watch; and the death-saving effect a head grants the
 * one it watches, including from a second server level. Helpers add a stranger, place owned
 * golems, copy entities through save data, read base speed and count recorded particles.
 */
package com.elteria.special_golems;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.effect.SGEffects;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.item.SGItems;
import com.elteria.special_golems.sound.SGSounds;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.PushReaction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EmeraldGolemTest extends GolemTestBase {
    /** Heads left in old levels would watch the next test's "Owner" (same UUID) and save it from death. */
    @AfterEach
    void dropHeads() {
        // Runs after every test, whether it passed or failed.
        all(EmeraldGolemHeadEntity.class).forEach(Entity::discard);
    }

    /**
     * Named "Stranger", so its UUID differs from the owner's and every owner-only click it makes
     * should pass.
     */
    private ServerPlayer stranger() {
        return join(new ServerPlayer(level, "Stranger"), 1, 64, 1);
    }

    /**
     * Same as the base class's owned(type), then moved to x, 64, z; used where placement decides
     * which ally a head picks.
     */
    private <T extends AbstractSpecialGolem> T owned(Supplier<? extends EntityType<T>> type, double x, double z) {
        T g = owned(type);
        g.moveTo(x, 64, z);
        return g;
    }

    /**
     * Creates a fresh entity of the same type and loads the original's saved tag, so assertions on
     * the copy show which fields survive a save and load; the unchecked cast holds because the
     * type's create builds the same class as e.
     */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T copy(T e) {
        T c = (T) e.getType().create(level);
        c.load(e.saveWithoutId(new CompoundTag()));
        return c;
    }

    /**
     * Reads the base value, not the modified total; the tests expect sitting to write 0 here and
     * standing to put back 0.12.
     */
    private float speed(Mob m) {
        return (float) m.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
    }

    /**
     * Counts recorded particle sends of one type whose per-send count equals n, so two totem
     * bursts of 15 read as 2.
     */
    private long count(ServerLevel l, ParticleOptions type, int n) {
        return l.particles.stream().filter(p -> p.type() == type && p.count() == n).count();
    }

    /**
     * For each part, a 60% hit plays the break and hurt sounds, one emerald from a stranger heals
     * 15 and is consumed, and at full health an interact passes. Example for the 70-health legs:
     * 70 × 0.6 = 42 damage leaves 28, plus 15 gives 43, which is 0.4 × 70 + 15.
     */
    @Test
    void emeraldHealsAnyPartOnlyWhenHealthRises() {
        ServerPlayer other = stranger();
        for (Supplier<? extends EntityType<? extends AbstractSpecialGolem>> type
                : List.of(SGEntities.EMERALD_GOLEM_LEGS, SGEntities.EMERALD_GOLEM_CHEST, SGEntities.EMERALD_GOLEM_HEAD)) {
            AbstractSpecialGolem g = join(type.get().create(level), 0, 64, 0);
            float max = g.getMaxHealth();
            // Cleared for each part so played sees only that part's sounds.
            level.sounds.clear();
            g.hurt(level.damageSources().generic(), max * 0.6f);
            assertTrue(played(SGSounds.EMERALD_BREAK) && played(SGSounds.EMERALD_HURT), type.get().toString());
            assertEquals(CONSUME, click(other, g, Items.EMERALD));
            assertEquals(max * 0.4f + 15, g.getHealth(), 1e-3);
            assertEquals(15, other.getMainHandItem().getCount());
            assertTrue(played(SGSounds.EMERALD_REPAIR));
            g.setHealth(max);
            // A direct interact with the hand as the click left it, so the 15 emeralds must stay
            // 15.
            assertEquals(PASS, g.interact(other, InteractionHand.MAIN_HAND));
            assertEquals(15, other.getMainHandItem().getCount());
        }
        // The assertion expects max healths of legs 70, chest 50 and head 30, in creation order.
        assertEquals(List.of(70f, 50f, 30f), all(AbstractSpecialGolem.class).stream().map(LivingEntity::getMaxHealth).toList());
    }

    /**
     * Six emerald blocks from y 62 up to 67, with the pumpkin used at y 68, build legs carrying
     * the chest, which carries the head.
     */
    @Test
    void ownerSneakClickTakesApartAndReassembles() {
        BlockPos p = new BlockPos(0, 68, 0);
        column(p.below(6), 6, Blocks.EMERALD_BLOCK);
        useOnTop(player, SGItems.LASLEM_PUMPKIN.get(), p);
        EmeraldGolemLegsEntity legs = all(EmeraldGolemLegsEntity.class).getFirst();
        EmeraldGolemChestEntity chest = (EmeraldGolemChestEntity) legs.getMyChest();
        EmeraldGolemHeadEntity head = (EmeraldGolemHeadEntity) legs.getMyHead();
        // Before any tick the chest controls the legs; after one tick the legs sit and nothing
        // controls them.
        assertSame(chest, legs.getControllingPassenger(), "standing legs obey the chest");
        ticks(1);
        assertTrue(legs.getSitting(), "fully formed legs sit");
        assertNull(legs.getControllingPassenger());
        // A stranger's sneak click is refused; the owner's takes the golem apart: chest and head
        // dismount, the legs stand, and the disassemble sound plays.
        ServerPlayer other = stranger();
        other.setShiftKeyDown(true);
        assertEquals(PASS, click(other, legs, Items.AIR));
        player.setShiftKeyDown(true);
        assertEquals(SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> click(player, legs, Items.AIR)));
        assertNull(chest.getVehicle());
        assertNull(head.getVehicle(), "unRide ejects the head from the chest too");
        assertFalse(legs.getSitting());
        assertTrue(played(SGSounds.EMERALD_DISASSEMBLES));

        // The legs are moved 20 blocks away with body yaw 30 before reassembly, so the chest has
        // to travel back; the click sets both parts forming with 119 ticks on the clock and seats
        // the legs at yaw 30.
        legs.moveTo(20.5, 62, 0.5);
        legs.yBodyRot = 30;
        onDedicatedServer(() -> click(player, legs, Items.AIR));
        assertTrue(chest.isForming() && head.isForming());
        assertEquals(119, chest.getFormingTime());
        assertEquals(119, head.getFormingTime());
        assertTrue(legs.getSitting());
        assertEquals(30, legs.getSittingYaw());
        assertTrue(played(SGSounds.EMERALD_ASSEMBLES));
        // 60 ticks in, the chest flies without gravity toward the legs at over 0.4 blocks per tick
        // in x, nothing has mounted, and the head is waiting for the chest.
        ticks(60);
        assertFalse(chest.isPassenger() || head.isPassenger(), "head waits for the chest to be on its legs");
        assertTrue(chest.isNoGravity() && chest.getDeltaMovement().x > 0.4);
        assertFalse(played(SGSounds.EMERALD_ATTACHES));
        // By 125 ticks the golem is fully formed, neither part is forming, gravity is restored and
        // the attach sound has played.
        ticks(65);
        assertTrue(legs.isFullyFormed());
        assertFalse(chest.isForming() || head.isForming() || chest.isNoGravity());
        assertTrue(played(SGSounds.EMERALD_ATTACHES));

        // Turning the seated legs to 100 doesn't stick: a plain click passes, and one tick later
        // legs, body and chest are back at the saved 30 with speed 0.
        legs.setYRot(100);
        legs.yBodyRot = 100;
        player.setShiftKeyDown(false);
        assertEquals(PASS, click(player, legs, Items.AIR));
        ticks(1);
        assertEquals(30, legs.getYRot());
        assertEquals(30, legs.yBodyRot);
        assertEquals(30, chest.getYRot());
        assertTrue(legs.getSitting());
        assertEquals(0, speed(legs));

        // Take apart, then start a reassembly and remove the legs: the next tick cancels the
        // chest's forming.
        player.setShiftKeyDown(true);
        click(player, legs, Items.AIR);
        click(player, legs, Items.AIR);
        legs.discard();
        ticks(1);
        assertFalse(chest.isForming(), "legs gone: forming cancelled");
    }

    /**
     * Sitting needs the owner's empty hand: a stranger is refused, and so is the owner holding a
     * brick. Seated legs have speed 0 and ignore pistons, and a copy keeps the sitting state and
     * the yaw 45 taken from the body. A second empty-hand click stands them up with speed 0.12.
     */
    @Test
    void ownerEmptyHandClickSitsAndStands() {
        EmeraldGolemLegsEntity legs = owned(SGEntities.EMERALD_GOLEM_LEGS);
        assertEquals(PASS, click(stranger(), legs, Items.AIR));
        legs.yBodyRot = 45;
        assertEquals(PASS, click(player, legs, Items.BRICK));
        assertEquals(SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> click(player, legs, Items.AIR)));
        assertTrue(legs.getSitting());
        ticks(1);
        assertEquals(0, speed(legs));
        assertEquals(PushReaction.IGNORE, legs.getPistonPushReaction());
        EmeraldGolemLegsEntity loaded = copy(legs);
        assertTrue(loaded.getSitting());
        assertEquals(45, loaded.getSittingYaw());
        onDedicatedServer(() -> click(player, legs, Items.AIR));
        ticks(1);
        assertFalse(legs.getSitting());
        assertEquals(0.12f, speed(legs), 1e-6);
    }

    /**
     * Every mob except the chest has AI off, so only the chest moves; the owner, a stranger, two
     * villagers, a zombie and a creative player all start at 10 health.
     */
    @Test
    void chestChargesAndHealsWhomItsModeAccepts() {
        EmeraldGolemChestEntity chest = owned(SGEntities.EMERALD_GOLEM_CHEST);
        ServerPlayer other = stranger();
        ServerPlayer creative = join(new ServerPlayer(level, "Creative"), -1, 64, 1);
        creative.setCreative(true);
        Villager villager = spawn(EntityType.VILLAGER, 1, 64, -1);
        Villager second = spawn(EntityType.VILLAGER, 0, 64, 1);
        Zombie zombie = spawn(EntityType.ZOMBIE, -1, 64, -1);
        all(Mob.class).stream().filter(m -> m != chest).forEach(m -> m.setNoAi(true));
        player.moveTo(2, 64, 0);
        List<LivingEntity> hurt = List.of(player, other, villager, second, zombie, creative);
        hurt.forEach(e -> e.setHealth(10));
        // At tick 60 the healing state reads 60 and nobody has been healed; the chest is walking
        // to the owner at a 1.15 speed modifier.
        ticks(60);
        assertEquals(60, chest.getHealingState());
        assertEquals(List.of(10f, 10f, 10f, 10f, 10f, 10f), hurt.stream().map(LivingEntity::getHealth).toList());
        assertEquals(player.position(), chest.getNavigation().getTargetPos());
        assertEquals(1.15, chest.getNavigation().getSpeedModifier(), 1e-9);
        // Tick 61 is the first pulse: in mode 0 only the owner gains 1 health, with heal and hum
        // sounds and one happy-villager particle.
        ticks(1);
        assertEquals(List.of(11f, 10f, 10f, 10f, 10f, 10f), hurt.stream().map(LivingEntity::getHealth).toList());
        assertTrue(played(SGSounds.EMERALD_HEAL) && played(SGSounds.EMERALD_HUMS));
        assertEquals(1, count(level, ParticleTypes.HAPPY_VILLAGER, 1));
        // 29 more ticks bring no further pulse, so pulses are at least 30 ticks apart.
        ticks(29);
        assertEquals(11, player.getHealth());

        // Only the owner's click changes mode; switching to mode 1 shakes the chest with type 2 or
        // 3.
        assertEquals(PASS, click(other, chest, Items.BRICK));
        assertEquals(SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> click(player, chest, Items.BRICK)));
        assertEquals(1, chest.getHealingMode());
        assertTrue(chest.getShakeType() == 2 || chest.getShakeType() == 3);
        // A mode 1 pulse heals the owner, the stranger and both villagers but not the zombie or
        // the creative player, and adds exactly one minor positive gossip about the owner across
        // the two villagers.
        ticks(30);
        assertEquals(List.of(12f, 11f, 11f, 11f, 10f, 10f), hurt.stream().map(LivingEntity::getHealth).toList());
        assertEquals(1, villager.getGossips().get(player.getUUID(), GossipType.MINOR_POSITIVE)
                + second.getGossips().get(player.getUUID(), GossipType.MINOR_POSITIVE), "one gossip per pulse");
        // The next mode heals only the zombie in the list; the owner stays at 12.
        onDedicatedServer(() -> click(player, chest, Items.BRICK));
        ticks(30);
        assertEquals(List.of(12f, 11f, 11f, 11f, 11f, 10f), hurt.stream().map(LivingEntity::getHealth).toList());
        // A third click brings the mode back to 0; one more sets mode 1, which survives the copy
        // along with the healing state of 60.
        onDedicatedServer(() -> click(player, chest, Items.BRICK));
        assertEquals(0, chest.getHealingMode());
        click(player, chest, Items.BRICK);
        EmeraldGolemChestEntity loaded = copy(chest);
        assertEquals(1, loaded.getHealingMode());
        assertEquals(60, loaded.getHealingState());

        // An unowned, uncarved chest from the spawn egg, set to mode 1, still heals a villager
        // next to it within 200 ticks.
        useOnTop(player, SGItems.EMERALD_GOLEM_SPAWN_EGG.get(), new BlockPos(40, 64, 0));
        EmeraldGolemChestEntity wild = all(EmeraldGolemChestEntity.class).stream().filter(c -> c.getOwnerUUID() == null).findFirst().orElseThrow();
        wild.setHealingMode(1);
        Villager beside = spawn(EntityType.VILLAGER, 41, 64, 1);
        beside.setNoAi(true);
        beside.setHealth(10);
        ticks(200);
        assertTrue(beside.getHealth() > 10, "an unowned, uncarved chest heals on its own offset");

        // An owned chest placed far from everyone else in the test sets a navigation target within
        // 1200 ticks.
        EmeraldGolemChestEntity idle = spawn(SGEntities.EMERALD_GOLEM_CHEST, -60, 64, 0);
        idle.setOwnerUUID(player.getUUID());
        ticks(1200);
        assertNotNull(idle.getNavigation().getTargetPos(), "an owned chest with nobody to heal roams");
    }

    /**
     * One owned head, before any priority change, watches its owner.
     */
    @Test
    void headWatchesOwnerOrTheNeediestUnclaimedAlly() {
        EmeraldGolemHeadEntity a = owned(SGEntities.EMERALD_GOLEM_HEAD);
        assertEquals(PASS, click(stranger(), a, Items.BRICK));
        // With the owner moved 12 blocks away, within 2 ticks the owner is the watched target and
        // the head's navigation goal at a 1.15 speed modifier.
        player.moveTo(0, 64, -12);
        ticks(2);
        assertEquals(player.getUUID(), a.getMyWatchingTarget());
        assertEquals(player.position(), a.getNavigation().getTargetPos());
        assertEquals(1.15, a.getNavigation().getSpeedModifier(), 1e-9);
        player.moveTo(0, 64, -6);

        // The owner's click raises a's priority to 1 (the copy below confirms it) and shakes it
        // with type 2 or 3; b and c get the same click.
        assertEquals(SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> click(player, a, Items.BRICK)));
        assertTrue(a.getShakeType() == 2 || a.getShakeType() == 3);
        EmeraldGolemHeadEntity b = owned(SGEntities.EMERALD_GOLEM_HEAD, 0, 2);
        EmeraldGolemHeadEntity c = owned(SGEntities.EMERALD_GOLEM_HEAD, 0, -2);
        click(player, b, Items.BRICK);
        click(player, c, Items.BRICK);
        // Two owned clay golems, weak at 8 health placed farther east than mid at 18, and an owned
        // iron golem left unhurt.
        ClayGolemEntity weak = owned(SGEntities.CLAY_GOLEM, 4, 0);
        ClayGolemEntity mid = owned(SGEntities.CLAY_GOLEM, 2, 0);
        weak.setHealth(8);
        mid.setHealth(18);
        owned(SGEntities.IRON_GOLEM, -3, 0);
        // Everything except the heads is frozen, so positions and health stay fixed while the
        // heads choose.
        all(Mob.class).stream().filter(m -> !(m instanceof EmeraldGolemHeadEntity)).forEach(m -> m.setNoAi(true));
        ticks(1);
        assertEquals(weak.getUUID(), a.getMyWatchingTarget(), "below 25% beats nearer below 50%");
        assertEquals(mid.getUUID(), b.getMyWatchingTarget(), "one head per entity");
        assertEquals(player.getUUID(), c.getMyWatchingTarget(), "a 100 HP golem ranks below the owner");
        // Priority and watched target survive a copy.
        EmeraldGolemHeadEntity loaded = copy(a);
        assertEquals(1, loaded.getWatchingPriorities());
        assertEquals(weak.getUUID(), loaded.getMyWatchingTarget());
        // Removing a frees weak, and on the next tick b switches from mid to weak, the needier
        // one.
        a.discard();
        ticks(1);
        assertEquals(weak.getUUID(), b.getMyWatchingTarget());

        // Another owner click drops b to priority 0 with shake type 1; within 2 ticks b watches
        // the owner and weak passes to c.
        onDedicatedServer(() -> click(player, b, Items.BRICK));
        assertEquals(0, b.getWatchingPriorities());
        assertEquals(1, b.getShakeType());
        ticks(2);
        assertEquals(player.getUUID(), b.getMyWatchingTarget());
        assertEquals(weak.getUUID(), c.getMyWatchingTarget(), "the released ally is free for another head");
        // An unowned head flagged as built with a carved pumpkin has priority 1 after one tick.
        EmeraldGolemHeadEntity carved = spawn(SGEntities.EMERALD_GOLEM_HEAD, 50, 64, 0);
        carved.setIfCarvedPumpkinUsed(true);
        ticks(1);
        assertEquals(1, carved.getWatchingPriorities());
    }

    /**
     * Two heads watch one player: near in the test level, far in a second server level. A
     * 100-point hit leaves the player at 1 health instead of dead, with both sounds, two
     * 15-particle totem bursts and the advancement.
     */
    @Test
    void deusExMachinaKeepsTheWatchedAliveOncePerCooldown() {
        ServerPlayer victim = join(new ServerPlayer(level, "DeusVictim"), 0, 64, -6);
        EmeraldGolemHeadEntity near = spawn(SGEntities.EMERALD_GOLEM_HEAD, 0, 64, -3);
        // A second level on the same server; far is added there and ticked by hand, so a head
        // outside the player's level can also save it.
        ServerLevel nether = new ServerLevel(BOOTED.server());
        EmeraldGolemHeadEntity far = SGEntities.EMERALD_GOLEM_HEAD.get().create(nether);
        far.moveTo(0, 64, 4);
        nether.addFreshEntity(far);
        near.setOwnerUUID(victim.getUUID());
        far.setOwnerUUID(victim.getUUID());
        // One tick in each level lets both heads take the owner as their watched target.
        ticks(1);
        nether.tickEntities();
        DamageSource kill = level.damageSources().generic();
        try {
            assertTrue(victim.hurt(kill, 100));
            assertFalse(victim.isRemoved());
            assertEquals(1, victim.getHealth());
            // Invulnerable with 79 ticks of the effect left; only near went on its 3600-tick
            // cooldown, far stays at 0, and a second lethal hit now reports false.
            assertEquals(79, victim.getEffect(SGEffects.DEUS_EX_MACHINA_EFFECT).getDuration());
            assertTrue(victim.isInvulnerable());
            assertEquals(3600, near.getDeusExMachinaCooldown());
            assertEquals(0, far.getDeusExMachinaCooldown());
            assertTrue(played(SGSounds.EMERALD_DEUS_EX_MACHINA_APPLIED) && played(SGSounds.EMERALD_DEUS_EX_MACHINA_ACTIVATES));
            assertEquals(2, count(level, ParticleTypes.TOTEM_OF_UNDYING, 15));
            assertTrue(fired(victim, SGAdvancements.ACTIVATE_EMERALD_GOLEM_HEAD));
            assertFalse(victim.hurt(kill, 100));
            // Invulnerability lasts 78 + 1 ticks; once it ends the effect is gone, near drops its
            // target and its cooldown is 3600 − 79 = 3521. near's light level reads 0 while far,
            // not yet used, reads 60.
            ticks(78);
            assertTrue(victim.isInvulnerable());
            ticks(1);
            assertFalse(victim.isInvulnerable() || victim.hasEffect(SGEffects.DEUS_EX_MACHINA_EFFECT));
            assertNull(near.getMyWatchingTarget());
            assertEquals(3521, near.getDeusExMachinaCooldown());
            assertEquals(0, near.getLightLevels());
            assertEquals(60, far.getLightLevels());

            // The next lethal hit is survived through far, whose cooldown now starts and whose
            // totem bursts are recorded in its own level.
            assertTrue(victim.hurt(kill, 100));
            assertEquals(1, victim.getHealth());
            assertEquals(3600, far.getDeusExMachinaCooldown(), "the head in the other level saves it");
            assertEquals(2, count(nether, ParticleTypes.TOTEM_OF_UNDYING, 15));
            // Removes the effect through the holder looked up in the registry, not the SGEffects
            // reference; invulnerability must end with it.
            victim.removeEffect(BuiltInRegistries.MOB_EFFECT.getHolder(SGEffects.DEUS_EX_MACHINA_EFFECT.unwrapKey().orElseThrow()).orElseThrow());
            assertFalse(victim.isInvulnerable(), "removed under the registry's own holder, as a loaded or named effect is");
            // With both heads on cooldown, a 200 hit kills.
            assertTrue(victim.hurt(kill, 200));
            assertTrue(victim.isRemoved(), "a head on cooldown saves nobody");
            // far's cooldown and watched target survive a copy.
            EmeraldGolemHeadEntity loaded = copy(far);
            assertEquals(3600, loaded.getDeusExMachinaCooldown());
            assertEquals(victim.getUUID(), loaded.getMyWatchingTarget());
        } finally {
            // Discarded even when an assertion fails, since the after-each hook doesn't reach this
            // head.
            far.discard();
        }
    }

    /**
     * On a client level, four interactions by the owner produce five help messages, compared by
     * key with the shared prefix removed: a sneak interact on the legs, a plain one after 139
     * client ticks, then one each on the chest and the head. Only the owner and the legs are added
     * to the client level.
     */
    @Test
    void clientShowsEmeraldHelpMessages() {
        ClientLevel client = new ClientLevel();
        LocalPlayer owner = new LocalPlayer(client, "Owner");
        client.addFreshEntity(owner);
        EmeraldGolemLegsEntity legs = SGEntities.EMERALD_GOLEM_LEGS.get().create(client);
        EmeraldGolemChestEntity chest = SGEntities.EMERALD_GOLEM_CHEST.get().create(client);
        EmeraldGolemHeadEntity head = SGEntities.EMERALD_GOLEM_HEAD.get().create(client);
        client.addFreshEntity(legs);
        for (AbstractSpecialGolem g : List.of(legs, chest, head)) g.setOwnerUUID(owner.getUUID());
        owner.setShiftKeyDown(true);
        legs.interact(owner, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 139; i++) client.tickEntities();
        owner.setShiftKeyDown(false);
        legs.interact(owner, InteractionHand.MAIN_HAND);
        chest.interact(owner, InteractionHand.MAIN_HAND);
        head.interact(owner, InteractionHand.MAIN_HAND);
        assertEquals(List.of("legs.forming", "legs.missing", "legs.sitting", "chest.friendly", "head.closest"),
                owner.messages.stream().map(m -> ((MutableComponent) m).key().replace("help_messages.emerald_golem.", "")).toList());
    }
}
