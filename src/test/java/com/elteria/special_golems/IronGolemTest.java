/*
 * Checks the iron golem: repair, the owner's follow toggle and its help message, and following and
 * sprinting by distance to the owner. It also covers the advancement for a long run, melee damage
 * and knock-up with halving while sprinting, damage reduction on direct hits, and the flower
 * offered to a nearby partner golem. A pre-damage listener registered in the static block collects
 * every hit into HITS, and firstHit ticks the world until a hit on a given victim appears. roll
 * checks a hit against the melee formula written above it, so the random part may take any whole
 * value in its range.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

class IronGolemTest extends GolemTestBase {
    record Hit(LivingEntity victim, DamageSource source, float amount) {}
    static final List<Hit> HITS = new ArrayList<>();
    static {
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class,
                e -> HITS.add(new Hit(e.getEntity(), e.getContainer().getSource(), e.getContainer().getOriginalDamage())));
    }

    private IronGolemSpecialEntity iron(double x, double z) {
        IronGolemSpecialEntity g = spawn(SGEntities.IRON_GOLEM, x, 64, z);
        g.setOwnerUUID(player.getUUID());
        return g;
    }

    /**
     * Following means an unfinished path at speed modifier 1.0 whose target is exactly the
     * player's position.
     */
    private boolean follows(IronGolemSpecialEntity g) {
        return !g.getNavigation().isDone() && g.getNavigation().getSpeedModifier() == 1.0
                && player.position().equals(g.getNavigation().getTargetPos());
    }

    /**
     * Ticks one at a time, for at most maxTicks, and returns the first recorded hit on the victim;
     * hits from earlier tests never match because victims are compared by identity.
     */
    private Hit firstHit(LivingEntity victim, int maxTicks) {
        for (int i = 0; i < maxTicks; i++) {
            ticks(1);
            for (Hit h : HITS) if (h.victim() == victim) return h;
        }
        // fail always throws, so this return is never reached.
        return fail("no hit on " + victim);
    }

    /** amount = scale * (15 * 0.64 + k) for a whole k in 0..14. */
    private static void roll(float amount, float scale) {
        // Example: 12.6 at scale 1 gives k = 12.6 - 9.6 = 3, and 6.3 at scale 0.5 gives the same
        // k.
        float k = amount / scale - 9.6f;
        // Tolerances of 1e-3 absorb float rounding.
        assertTrue(k > -1e-3 && k < 14.001 && Math.abs(k - Math.round(k)) < 1e-3, "" + amount);
    }

    @Test
    void ingotHealsOnlyWhenHurtElseOwnerTogglesFollow() {
        IronGolemSpecialEntity g = iron(0, 0);
        ServerPlayer other = join(new ServerPlayer(level, "Stranger"), 3, 64, 0);
        g.setHealth(60);
        // A stranger repairs a hurt golem: 60 rises by 25 to 85, using one ingot.
        assertEquals(InteractionResult.CONSUME, click(other, g, Items.IRON_INGOT));
        assertEquals(85, g.getHealth(), 1e-4);
        assertEquals(15, other.getMainHandItem().getCount());
        assertTrue(played(() -> SoundEvents.IRON_GOLEM_REPAIR));
        g.setHealth(100);
        // At full health a stranger's interaction passes, takes nothing and leaves following off.
        assertEquals(InteractionResult.PASS, g.interact(other, InteractionHand.MAIN_HAND));
        assertEquals(15, other.getMainHandItem().getCount());
        assertFalse(g.getFollowOwner());

        // At full health the owner's ingot turns following on instead of healing, with shake type
        // 1, and the stack keeps all 16.
        assertEquals(InteractionResult.SUCCESS, click(player, g, Items.IRON_INGOT));
        assertEquals(16, player.getMainHandItem().getCount());
        assertTrue(g.getFollowOwner());
        assertEquals(1, g.getShakeType());
        // A brick toggles too; turning following off gives shake type 2 or 3, and on a dedicated
        // server no message reaches the player.
        onDedicatedServer(() -> click(player, g, Items.BRICK));
        assertFalse(g.getFollowOwner());
        assertTrue(g.getShakeType() == 2 || g.getShakeType() == 3);
        assertTrue(player.messages.isEmpty());

        onDedicatedServer(() -> click(player, g, Items.BRICK)); // on again, then saved
        // Following switched on survives a save and load.
        IronGolemSpecialEntity loaded = SGEntities.IRON_GOLEM.get().create(level);
        loaded.load(g.saveWithoutId(new CompoundTag()));
        assertTrue(loaded.getFollowOwner());
    }

    @Test
    void clientShowsFollowHelpMessage() {
        // On a client level the owner's interaction only shows a help message that names the
        // golem, and following stays off.
        ClientLevel client = new ClientLevel();
        IronGolemSpecialEntity g = SGEntities.IRON_GOLEM.get().create(client);
        LocalPlayer owner = new LocalPlayer(client, "Owner");
        owner.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BRICK));
        g.setOwnerUUID(owner.getUUID());
        g.interact(owner, InteractionHand.MAIN_HAND);
        MutableComponent msg = (MutableComponent) owner.messages.getFirst();
        assertEquals("help_messages.iron_golem.follow.owner", msg.key());
        assertEquals(g.getDisplayName(), msg.args()[0]);
        assertFalse(g.getFollowOwner());
        // With help messages switched off no second message is added; the switch is restored even
        // if the assertion fails.
        SGClientConfig.CLIENT.HELP_MESSAGES.set(false);
        try {
            g.interact(owner, InteractionHand.MAIN_HAND);
            assertEquals(1, owner.messages.size());
        } finally {
            SGClientConfig.CLIENT.HELP_MESSAGES.set(true);
        }
    }

    @Test
    void followsOwnerBeyondTenUntilWithinFiveAndSprintsPastSixteen() {
        IronGolemSpecialEntity g = iron(0, 0);
        // Following is off at first, so the owner 12 blocks away is not followed.
        player.moveTo(0, 64, -12);
        ticks(1);
        assertFalse(follows(g));
        click(player, g, Items.BRICK);
        // At 9 blocks the golem does not start following and at 11 it does; it keeps going at 6
        // and stops at 4, inside 5.
        player.moveTo(0, 64, -9);
        ticks(1);
        assertFalse(follows(g));
        player.moveTo(0, 64, -11);
        ticks(1);
        assertTrue(follows(g));
        player.moveTo(0, 64, -6);
        ticks(1);
        assertTrue(follows(g));
        player.moveTo(0, 64, -4);
        ticks(1);
        assertFalse(follows(g));

        // At 17 blocks the sprint counter reaches 20 after 21 ticks, and sprinting begins on the
        // next tick, raising speed from 0.25 to 0.45.
        player.moveTo(0, 64, -17);
        ticks(21);
        assertEquals(20, g.getSprintTime());
        assertFalse(g.isSprinting());
        ticks(1);
        assertTrue(g.isSprinting());
        assertEquals(0.45, g.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        // Back within 16 blocks, the sprint has ended within 300 ticks and speed is back at 0.25.
        player.moveTo(0, 64, -15);
        ticks(300);
        assertFalse(g.isSprinting());
        assertEquals(0.25, g.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        // A golem hit by a player chases that player at a sprint, while one that took a zombie as
        // its target does not sprint.
        IronGolemSpecialEntity angry = iron(100, 0);
        ServerPlayer foe = join(new ServerPlayer(level, "Foe"), 100, 64, 7);
        ticks(1);
        angry.hurt(foe.damageSources().playerAttack(foe), 1);
        IronGolemSpecialEntity calm = iron(200, 0);
        spawn(EntityType.ZOMBIE, 200, 64, 7);
        ticks(40);
        assertSame(foe, angry.getTarget());
        assertTrue(angry.getShouldSprint());
        assertNotNull(calm.getTarget());
        assertFalse(calm.getShouldSprint());
    }

    @Test
    void hussHussHussAfterFourHundredMovingSprintTicks() {
        IronGolemSpecialEntity g = iron(0, 0);
        click(player, g, Items.BRICK);
        player.moveTo(0, 64, -20);
        // After 500 ticks the golem is sprinting but has no velocity, and the advancement has not
        // fired.
        ticks(500);
        assertTrue(g.isSprinting());
        assertFalse(fired(player, SGAdvancements.IRON_GOLEM_RUNS));
        // With velocity set, 400 ticks are not enough; the 401st fires the advancement for the
        // owner.
        g.setDeltaMovement(0.3, 0, 0);
        ticks(400);
        assertFalse(fired(player, SGAdvancements.IRON_GOLEM_RUNS));
        ticks(1);
        assertTrue(fired(player, SGAdvancements.IRON_GOLEM_RUNS));
    }

    @Test
    void meleeDamageHalvedWhileSprintingAndDirectHitsReduced() {
        IronGolemSpecialEntity g = iron(0, 0);
        // A blaze 1.5 blocks away is struck within 60 ticks for 9.6 plus a whole roll from 0 to
        // 14; the hit throws it up at 0.4 and sends entity event 4.
        Blaze near = spawn(EntityType.BLAZE, 0, 64, 1.5);
        Hit hit = firstHit(near, 60);
        assertSame(g, hit.source().getEntity());
        roll(hit.amount(), 1);
        assertEquals(0.4, near.getDeltaMovement().y, 1e-6);
        assertTrue(played(() -> SoundEvents.IRON_GOLEM_ATTACK));
        assertTrue(level.entityEvents.stream().anyMatch(e -> e.entity() == g && e.event() == 4));

        // A blaze 12 blocks away makes the golem sprint; moved close, it takes half damage and is
        // thrown up at 0.32.
        IronGolemSpecialEntity runner = iron(100, 0);
        Blaze far = spawn(EntityType.BLAZE, 100, 64, 12);
        ticks(60);
        assertTrue(runner.isSprinting());
        far.moveTo(100, 64, 1.5);
        hit = firstHit(far, 20);
        roll(hit.amount(), 0.5f);
        assertEquals(0.32, far.getDeltaMovement().y, 1e-6);
        // While sprinting, a 10-point mob hit costs only 7, leaving 93 of 100.
        runner.hurt(far.damageSources().mobAttack(far), 10);
        assertEquals(93, runner.getHealth(), 1e-4);
    }

    @Test
    void directHitsLoseUpToThreeAndCrackSoundOnStageChange() {
        IronGolemSpecialEntity g = iron(0, 0);
        Zombie z = spawn(EntityType.ZOMBIE, 50, 64, 0);
        // A thrown hit of 26 is not reduced: 100 falls to 74, crossing a crack stage, so the
        // damage sound plays.
        g.hurt(level.damageSources().thrown(EntityType.SNOWBALL.create(level), z), 26);
        assertEquals(74, g.getHealth(), 1e-4);
        assertTrue(played(() -> SoundEvents.IRON_GOLEM_DAMAGE));
        // Cleared so the next checks see only the sounds from the second hit.
        level.sounds.clear();
        ticks(11);
        g.hurt(z.damageSources().mobAttack(z), 10);
        // A direct mob hit of 10 loses between 0 and 3, leaving 64 to 67; there is no stage
        // change, so only the hurt sound plays.
        assertTrue(g.getHealth() >= 64 - 1e-4 && g.getHealth() <= 67 + 1e-4, "" + g.getHealth());
        assertFalse(played(() -> SoundEvents.IRON_GOLEM_DAMAGE));
        assertTrue(played(() -> SoundEvents.IRON_GOLEM_HURT));
    }

    @Test
    void offersThePartnersFlower() {
        // Each partner type with the flower an iron golem should offer it, kept in insertion order
        // to line up with the irons list.
        Map<Supplier<? extends EntityType<? extends AbstractSpecialGolem>>, Item> table = new LinkedHashMap<>();
        table.put(SGEntities.CLAY_GOLEM, Items.DANDELION);
        table.put(SGEntities.SNOW_GOLEM, Items.LILY_OF_THE_VALLEY);
        table.put(SGEntities.GOLD_GOLEM, Items.PINK_TULIP);
        table.put(SGEntities.DIAMOND_GOLEM, Items.BLUE_ORCHID);
        table.put(SGEntities.EMERALD_GOLEM_LEGS, Items.RED_TULIP);
        table.put(SGEntities.TERRACOTTA_GOLEM, Items.POPPY);
        List<IronGolemSpecialEntity> irons = new ArrayList<>();
        List<Item> expected = new ArrayList<>();
        double z = 0;
        for (var e : table.entrySet()) {
            // Each pair sits 40 blocks further along z, with the partner 3 blocks east of its iron
            // golem, owned by the test player and without AI.
            irons.add(iron(0, z += 40));
            AbstractSpecialGolem partner = join(e.getKey().get().create(level), 3, 64, z);
            partner.setOwnerUUID(player.getUUID());
            partner.setNoAi(true);
            expected.add(e.getValue());
        }
        irons.add(iron(0, z += 40));
        // A terracotta partner wearing a blue orchid is offered a blue orchid instead of a poppy.
        TerracottaGolemEntity hat = spawn(SGEntities.TERRACOTTA_GOLEM, 3, 64, z);
        hat.setOwnerUUID(player.getUUID());
        hat.setHeadItem(new ItemStack(Items.BLUE_ORCHID));
        hat.setNoAi(true);
        expected.add(Items.BLUE_ORCHID);
        // Two iron golems must never hold a flower: one beside an unowned clay golem and one
        // beside another iron golem.
        IronGolemSpecialEntity lonely = iron(0, z += 40);
        spawn(SGEntities.CLAY_GOLEM, 3, 64, z).setNoAi(true);
        IronGolemSpecialEntity twin = iron(0, z += 40);
        iron(3, z);

        Item[] got = new Item[irons.size()];
        int open = got.length;
        // Runs for at most 300000 ticks, stopping once every listed iron golem has held something.
        for (int t = 0; t < 300_000 && open > 0; t++) {
            // Day time is set back to 1000 on every tick.
            level.setDayTime(1000);
            irons.forEach(g -> g.getNavigation().stop()); // no movement here: strolls "arrive" at once
            ticks(1);
            // Only the first item each golem holds is recorded.
            for (int i = 0; i < got.length; i++) {
                if (got[i] == null && !irons.get(i).getHandItem().isEmpty()) {
                    got[i] = irons.get(i).getHandItem().getItem();
                    open--;
                }
            }
            assertTrue(lonely.getHandItem().isEmpty() && twin.getHandItem().isEmpty());
        }
        // Each golem's first item must be its partner's flower, in table order.
        assertEquals(expected, java.util.Arrays.asList(got));
    }
}
