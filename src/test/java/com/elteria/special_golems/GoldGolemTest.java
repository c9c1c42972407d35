/*
 * Checks the gold golem's behaviour: gold-ingot repair through either the body or its head part,
 * break sounds as health crosses marks, which entities the laser beam hits and where it stops, and
 * crush damage when it lands after a fall. A damage listener registered in the static block
 * records every pre-damage event into HITS. Helpers filter that list, the level's recorded sounds
 * and its particle records to read the outcomes. Each golem is owned by the test player, so the
 * player and the player's clay golem are the friends the golem must spare.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.damage.SGDamageTypes;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemPartEntity;
import com.elteria.special_golems.particle.SGParticles;
import com.elteria.special_golems.sound.SGSounds;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

class GoldGolemTest extends GolemTestBase {
    /**
     * One captured damage event: the victim, its source, and the damage before any reductions.
     */
    record Hit(LivingEntity victim, DamageSource source, float amount) {}
    /**
     * Filled by the listener and never cleared, so it spans every test in the class; hits()
     * compares victims by identity, and each test spawns new entities, so records from earlier
     * tests never match.
     */
    static final List<Hit> HITS = new ArrayList<>();
    static {
        // Registered once, when the class is initialised, so each damage event is recorded once
        // however many tests run.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class,
                e -> HITS.add(new Hit(e.getEntity(), e.getContainer().getSource(), e.getContainer().getOriginalDamage())));
    }

    private GoldGolemEntity gold(double x, double y, double z) {
        GoldGolemEntity g = spawn(SGEntities.GOLD_GOLEM, x, y, z);
        g.setOwnerUUID(player.getUUID());
        return g;
    }

    private List<Hit> hits(LivingEntity victim) {
        return HITS.stream().filter(h -> h.victim() == victim).toList();
    }

    /**
     * Counts how many times a sound was recorded, where played() only tells whether it was.
     */
    private long count(Supplier<? extends SoundEvent> s) {
        return level.sounds.stream().filter(r -> r.sound() == s.get()).count();
    }

    /** Index of the first beam sample inside the box, and the number of samples. */
    private int[] beam(double x, AABB box) {
        // Only laser particles within 3 blocks of x along the x axis count, which keeps the beams
        // of two golems placed 50 blocks apart from mixing.
        List<ServerLevel.ParticleRecord> ps = level.particles.stream()
                .filter(p -> p.type() == SGParticles.GOLD_GOLEM_LASER_PARTICLES.get() && Math.abs(p.x() - x) < 3).toList();
        for (int i = 0; i < ps.size(); i++) {
            ServerLevel.ParticleRecord p = ps.get(i);
            if (box.contains(p.x(), p.y(), p.z())) return new int[] {i, ps.size()};
        }
        // -1 means no sample fell inside the box.
        return new int[] {-1, ps.size()};
    }

    @Test
    void goldIngotHealsThroughBodyAndHeadAndCracksAtThirds() {
        GoldGolemEntity g = gold(0, 64, 0);
        GoldGolemPartEntity head = g.getSubEntities()[0];
        // A gold ingot adds 12.5 health: 150 becomes 162.5, and one ingot leaves 15 of the new
        // stack of 16.
        g.setHealth(150);
        assertEquals(InteractionResult.CONSUME, click(player, g, Items.GOLD_INGOT));
        assertEquals(162.5, g.getHealth(), 1e-4);
        assertEquals(15, player.getMainHandItem().getCount());
        assertTrue(played(SGSounds.GOLD_REPAIR));
        // 195 + 12.5 would be 207.5, so the heal is capped at 200; this heal goes through the head
        // part.
        g.setHealth(195);
        assertEquals(InteractionResult.CONSUME, head.interact(player, InteractionHand.MAIN_HAND));
        assertEquals(200, g.getHealth(), 1e-4);
        // At full health the ingot is refused, and because click() hands over a new stack of 16, a
        // count of 16 shows nothing was taken.
        assertEquals(InteractionResult.PASS, click(player, g, Items.GOLD_INGOT));
        assertEquals(16, player.getMainHandItem().getCount());

        // Thirds of 200 lie near 133.3 and 66.7; 70 damage through the head lowers the body from
        // 200 to 130, past the first mark, so one break sound plays.
        assertTrue(head.hurt(level.damageSources().generic(), 70));
        assertEquals(130, g.getHealth(), 1e-4);
        assertEquals(1, count(SGSounds.GOLD_BREAK));
        assertTrue(played(SGSounds.GOLD_HURT));
        // Waiting 11 ticks lets the post-hit cooldown lapse, so the next hit applies in full.
        ticks(11);
        // 130 to 120 stays in the same third, so there is no new break sound.
        g.hurt(level.damageSources().generic(), 10);
        assertEquals(1, count(SGSounds.GOLD_BREAK));
        ticks(11);
        // 120 to 60 crosses the second mark, which gives the second break sound.
        g.hurt(level.damageSources().generic(), 60);
        assertEquals(2, count(SGSounds.GOLD_BREAK));

        // The head's id is the body's id plus one and follows the body when setId is called; the
        // head is also left out of saves.
        assertEquals(g.getId() + 1, head.getId());
        assertSame(head, level.getEntity(g.getId() + 1));
        g.setId(5000);
        assertEquals(5001, head.getId());
        assertFalse(head.shouldBeSaved());
    }

    @Test
    void laserHitsFoesOnTheBeamSparesFriendsAndStops() {
        // Everything lies on the line x = 0: the golem at z = 0, the owner at 3, the owned clay
        // golem at 4.5, the target blaze at 7, a zombie at 10 and a blaze at 20.
        GoldGolemEntity g = gold(0, 64, 0);
        player.moveTo(0, 64, 3);
        ClayGolemEntity friend = spawn(SGEntities.CLAY_GOLEM, 0, 64, 4.5);
        friend.setOwnerUUID(player.getUUID());
        Blaze target = spawn(EntityType.BLAZE, 0, 64, 7);
        Zombie behind = spawn(EntityType.ZOMBIE, 0, 64, 10);
        Blaze far = spawn(EntityType.BLAZE, 0, 64, 20);

        // A second golem 50 blocks along x faces a blaze at z = 24, with a six-block dirt wall at
        // z = 5 between them.
        GoldGolemEntity walled = gold(50, 64, 0);
        column(new BlockPos(50, 63, 5), 6, Blocks.DIRT);
        Blaze hidden = spawn(EntityType.BLAZE, 50, 64, 24);
        ticks(130);
        assertTrue(played(SGSounds.GOLD_CHARGE));
        assertEquals(target, g.getTarget());

        // The blaze starts at 20 health, so the beam took 10 from it; the zombie behind it records
        // 20 before reductions.
        assertEquals(10, target.getHealth(), 1e-4);
        Hit hit = hits(target).getFirst();
        assertTrue(hit.source().is(DamageTypes.INDIRECT_MAGIC) && hit.source().getEntity() == g);
        assertTrue(target.getDeltaMovement().z > 0.4);
        assertEquals(20, hits(behind).getFirst().amount(), 1e-4);
        // The friends on the beam line take no damage, and neither does the blaze at 20.
        assertTrue(hits(player).isEmpty() && hits(friend).isEmpty() && hits(far).isEmpty());
        // The beam runs nine samples past its first sample inside the target's inflated box and
        // then stops.
        int[] b = beam(0, target.getBoundingBox().inflate(0.75));
        assertEquals(b[0] + 9, b[1]);

        // The walled golem still targets the hidden blaze, but the dirt stops the beam nine
        // samples after its first sample inside the wall, and the blaze takes no hit.
        assertEquals(hidden, walled.getTarget());
        assertTrue(hits(hidden).isEmpty());
        b = beam(50, new AABB(50, 63, 5, 51, 69, 6));
        assertEquals(b[0] + 9, b[1]);
        // Each recorded particle is matched by one laser sound.
        assertEquals(level.particles.size(), count(SGSounds.GOLD_LASER));
    }

    @Test
    void fallingGolemCrushesWhatIsBelow() {
        // This golem falls 12 blocks onto a row at y = 68: a stranger straight below, a blaze 1.5
        // east, a blaze that is itself falling 1.5 west, the owner's clay golem 1.5 south and the
        // owner 1.5 north.
        GoldGolemEntity g = gold(0, 70, 0);
        g.fallDistance = 12;
        ServerPlayer stranger = join(new ServerPlayer(level, "Stranger"), 0, 68, 0);
        Blaze blaze = spawn(EntityType.BLAZE, 1.5, 68, 0);
        Blaze falling = spawn(EntityType.BLAZE, -1.5, 68, 0);
        falling.fallDistance = 10;
        ClayGolemEntity friend = spawn(SGEntities.CLAY_GOLEM, 0, 68, 1.5);
        friend.setOwnerUUID(player.getUUID());
        player.moveTo(0, 68, -1.5);

        // A golem with a fall distance of 8 lands over a blaze at x = 50.
        GoldGolemEntity low = gold(50, 70, 0);
        low.fallDistance = 8;
        Blaze spared = spawn(EntityType.BLAZE, 50, 68, 0);

        // A carved-pumpkin golem with no owner falls onto a blaze and a player at x = 100.
        GoldGolemEntity carved = spawn(SGEntities.GOLD_GOLEM, 100, 70, 0);
        carved.setIfCarvedPumpkinUsed(true);
        carved.fallDistance = 12;
        spawn(EntityType.BLAZE, 100, 68, 0);
        ServerPlayer witness = join(new ServerPlayer(level, "Witness"), 100, 68, 0);
        // One tick is enough for the landing.
        ticks(1);

        Hit hit = hits(blaze).getFirst();
        assertTrue(hit.source().is(SGDamageTypes.GOLD_GOLEM_FALLING) && hit.source().getEntity() == g);
        // The blaze and the stranger both drop from 20 to 11, a crush of 9.
        assertEquals(11, blaze.getHealth(), 1e-4);
        assertEquals(11, stranger.getHealth(), 1e-4);
        // The advancement fires for the stranger who was hit and also for the owner standing
        // beside the golem.
        assertTrue(fired(stranger, SGAdvancements.CRUSHED_BY_GOLD_GOLEM) && fired(player, SGAdvancements.CRUSHED_BY_GOLD_GOLEM));
        // The owner, the owner's golem, the blaze that was falling and the blaze under the 8-block
        // fall all take no damage.
        assertTrue(hits(player).isEmpty() && hits(friend).isEmpty() && hits(falling).isEmpty() && hits(spared).isEmpty());
        // The player under the carved golem takes no hit but still gets the advancement.
        assertTrue(hits(witness).isEmpty() && fired(witness, SGAdvancements.CRUSHED_BY_GOLD_GOLEM));
    }
}
