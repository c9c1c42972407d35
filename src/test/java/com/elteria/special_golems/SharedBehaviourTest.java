/*
 * Checks behaviour that all special golems share, using clay and diamond golems and vanilla mobs
 * spawned through GolemTestBase helpers and advanced with ticks(n). Small helpers build a
 * configured clay golem, hit a golem once and read whom it targets, briefly show a golem a flower,
 * or wait for a wander destination. The tests cover retaliation, drowning, target choice,
 * defending the owner, tempting, roaming, push weight, body turning and the golem-hunt goal given
 * to zombies and skeletons.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.ai.NearestAttackableSpecialGolemGoal;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SharedBehaviourTest extends GolemTestBase {
    /** A clay golem at (x, 64, 0): owner null = spawn egg. */
    private ClayGolemEntity clay(double x, UUID owner, boolean carved) {
        // The owner and carved flag are set before the single tick, so the golem's first update
        // already sees them.
        ClayGolemEntity g = spawn(SGEntities.CLAY_GOLEM, x, 64, 0);
        g.setOwnerUUID(owner);
        g.setIfCarvedPumpkinUsed(carved);
        ticks(1);
        return g;
    }

    /** Whom the golem targets after the attacker hit it once. */
    private LivingEntity retaliates(AbstractSpecialGolem g, LivingEntity attacker) {
        // Deals 1 point of mob-attack damage from the attacker, then ticks once so the target
        // goals can react; null means the golem did not strike back.
        g.hurt(attacker.damageSources().mobAttack(attacker), 1);
        ticks(1);
        return g.getTarget();
    }

    private ServerPlayer stranger(double x) {
        // The x goes into the name so each stranger is a distinct player; every stranger stands at
        // z=4.
        return join(new ServerPlayer(level, "Stranger" + x), x, 64, 4);
    }

    @Test
    void golemsSpareOwnerAlliesAndCarvedFriends() {
        UUID me = player.getUUID();
        // The owner hitting its own golem is not answered.
        assertNull(retaliates(clay(0, me, false), player));
        // Two golems with the same owner do not fight each other, and two unowned ones do not
        // either.
        assertNull(retaliates(clay(10, me, false), clay(11, me, false)));
        assertNull(retaliates(clay(20, null, false), clay(21, null, false)));
        ServerPlayer other = stranger(30);
        ClayGolemEntity angry = clay(30, me, false);
        // A player who is not the owner is attacked, and the anger is kept by that player's UUID.
        assertSame(other, retaliates(angry, other));
        assertEquals(other.getUUID(), angry.getPersistentAngerTarget());
        // The anger time is random; the bounds check that it falls in [400, 800) ticks.
        assertTrue(angry.getRemainingPersistentAngerTime() >= 400 && angry.getRemainingPersistentAngerTime() < 800);
        // A carved-pumpkin golem spares any player and other carved golems, even owned ones.
        assertNull(retaliates(clay(40, null, true), stranger(40)));
        assertNull(retaliates(clay(50, null, true), clay(51, UUID.randomUUID(), true)));
        IronGolem built = spawn(EntityType.IRON_GOLEM, 61, 64, 0);
        built.setPlayerCreated(true);
        // A player-built iron golem is spared by a carved golem, but a natural one is fought.
        assertNull(retaliates(clay(60, null, true), built));
        IronGolem wild = spawn(EntityType.IRON_GOLEM, 71, 64, 0);
        assertSame(wild, retaliates(clay(70, null, true), wild));
    }

    @Test
    void golemsNeverDrownWhereOthersDo() {
        // The zombie at x=90 and the golem at x=53 each stand under three blocks of water. After
        // 400 ticks the golem still has the vanilla full air of 300 and full health, while the
        // zombie has lost health.
        Zombie zombie = spawn(EntityType.ZOMBIE, 90, 64, 0);
        ClayGolemEntity golem = clay(53, null, false);
        for (int x : new int[]{90, 53}) column(new BlockPos(x, 64, 0), 3, Blocks.WATER);
        ticks(400);
        assertEquals(300, golem.getAirSupply());
        assertEquals(golem.getMaxHealth(), golem.getHealth());
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
    }

    @Test
    void golemsHuntEnemiesButNeverCreepers() {
        // The creeper is 2 blocks away and the zombie 6, so the golem picks the farther zombie
        // only because creepers are excluded.
        ClayGolemEntity g = clay(100, player.getUUID(), false);
        spawn(EntityType.CREEPER, 102, 64, 0);
        Zombie zombie = spawn(EntityType.ZOMBIE, 106, 64, 0);
        ticks(60);
        assertSame(zombie, g.getTarget());
    }

    @Test
    void golemDefendsOwnerOncePerHurt() {
        // The player owns both golems, so a hit on the player from one of them must not turn the
        // other against it.
        ClayGolemEntity g = clay(0, player.getUUID(), false);
        ClayGolemEntity friend = clay(3, player.getUUID(), false);
        player.hurt(friend.damageSources().mobAttack(friend), 1);
        ticks(1);
        assertNull(g.getTarget());
        // Each new hit comes 25 ticks after the previous one, so each check sees a separate hurt
        // of the owner.
        ticks(25);
        IronGolem bully = spawn(EntityType.IRON_GOLEM, 5, 64, -6);
        player.hurt(bully.damageSources().mobAttack(bully), 1);
        ticks(1);
        assertSame(bully, g.getTarget());
        // Once the target is cleared, the old hurt does not bring it back within 3 ticks; only the
        // next hurt does.
        g.setTarget(null);
        ticks(3);
        assertNull(g.getTarget());
        ticks(25);
        player.hurt(bully.damageSources().mobAttack(bully), 1);
        ticks(1);
        assertSame(bully, g.getTarget());
        g.setTarget(null);
        ticks(25);
        // A creeper that hurts the owner is not taken as a target, even after 20 ticks.
        Creeper creeper = spawn(EntityType.CREEPER, 5, 64, -8);
        player.hurt(creeper.damageSources().mobAttack(creeper), 1);
        ticks(20);
        assertNull(g.getTarget());
        ServerPlayer other = stranger(8);
        player.hurt(other.damageSources().playerAttack(other), 1);
        ticks(1);
        // Another player who hurts the owner is targeted.
        assertSame(other, g.getTarget());
    }

    /** Whether the golem heads to who holds its flower (in the offhand here). */
    private boolean tempted(ClayGolemEntity g, ServerPlayer who) {
        // The dandelion is held for two ticks and then removed. The golem counts as tempted only
        // if its navigation target is exactly the player's position.
        who.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.DANDELION));
        ticks(2);
        who.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        return who.position().equals(g.getNavigation().getTargetPos());
    }

    @Test
    void onlyOwnerOrAnyoneForCarvedGolemTempts() {
        ServerPlayer other = stranger(0);
        // Owned golems follow only their owner and carved golems follow anyone, while an unowned
        // golem that is not carved follows no one.
        assertTrue(tempted(clay(0, player.getUUID(), false), player));
        assertFalse(tempted(clay(0, player.getUUID(), false), other));
        assertTrue(tempted(clay(0, null, true), other));
        assertFalse(tempted(clay(0, null, false), player));
    }

    private Vec3 strollTarget(ClayGolemEntity g) {
        // Waits up to 5000 ticks for a wander destination and returns null if none is chosen.
        for (int i = 0; i < 5000 && g.getNavigation().getTargetPos() == null; i++) ticks(1);
        return g.getNavigation().getTargetPos();
    }

    @Test
    void roamsTowardOwnerOrElseFavouriteFlower() {
        Vec3 toOwner = strollTarget(clay(0, player.getUUID(), false));
        // Expects a destination at the golem's height, on the negative-z side, at most about 6
        // blocks from its spawn point at (0, 64, 0).
        assertTrue(toOwner.y == 64 && toOwner.z < 0 && toOwner.distanceTo(new Vec3(0, 64, 0)) <= 6.01, toOwner.toString());
        set(new BlockPos(120, 64, 0), Blocks.DANDELION);
        Vec3 toFlower = strollTarget(clay(100, null, false));
        // With the flower at x=120 and the golem at x=100, the destination must lie in a cone that
        // opens toward +x; for example, at x=104, |z| must be under 5.
        assertTrue(toFlower.y == 64 && Math.abs(toFlower.z) < toFlower.x - 99, toFlower.toString());
    }

    @Test
    void heavyGolemNeedsEnoughWeightToBePushed() {
        // AI is off for every golem, so none walks away. Four clay golems on the diamond golem's
        // spot are too light to push it, and a fifth is enough.
        DiamondGolemEntity d = spawn(SGEntities.DIAMOND_GOLEM, 0, 64, 0);
        d.setNoAi(true);
        for (int i = 0; i < 4; i++) clay(0, null, false).setNoAi(true);
        assertFalse(d.isPushable());
        clay(0, null, false).setNoAi(true);
        assertTrue(d.isPushable());
        // After the clay golems are removed, the diamond golem stays pushable through 98 ticks and
        // stops by 100, so pushability lags about 100 ticks behind the weight.
        all(ClayGolemEntity.class).forEach(ClayGolemEntity::discard);
        ticks(98);
        assertTrue(d.isPushable());
        ticks(2);
        assertFalse(d.isPushable());
        // A single other diamond golem one block away is enough weight on its own.
        spawn(SGEntities.DIAMOND_GOLEM, 1, 64, 0).setNoAi(true);
        ticks(1);
        assertTrue(d.isPushable());
        // The diamond golem refuses to ride a zombie.
        assertFalse(d.startRiding(spawn(EntityType.ZOMBIE, 0, 64, 0)));
    }

    @Test
    void heavyBodyOnlyTurnsWhenAggressive() {
        // With AI off and head yaw 90, one tick leaves the body at 0 and pulls the head back to
        // 25. The body turns only once the golem is aggressive.
        DiamondGolemEntity d = spawn(SGEntities.DIAMOND_GOLEM, 0, 64, 0);
        d.setNoAi(true);
        d.yHeadRot = 90;
        ticks(1);
        assertEquals(0, d.yBodyRot);
        assertEquals(25, d.yHeadRot);
        d.yHeadRot = 90;
        d.setAggressive(true);
        ticks(1);
        assertNotEquals(0, d.yBodyRot);
    }

    @Test
    void zombiesAndSkeletonsGetTheGolemHuntOnce() {
        for (EntityType<? extends Mob> type : java.util.List.of(EntityType.ZOMBIE, EntityType.SKELETON)) {
            Mob mob = spawn(type, 200, 64, 0);
            // Adding the same mob to a second fresh level still leaves exactly one golem-hunt
            // goal, so joining again does not add the goal twice.
            new ServerLevel(BOOTED.server()).addFreshEntity(mob);
            assertEquals(1, mob.targetSelector.getAvailableGoals().stream()
                    .filter(w -> w.getGoal() instanceof NearestAttackableSpecialGolemGoal).count());
        }
        Mob creeper = spawn(EntityType.CREEPER, 200, 64, 0);
        // Creepers get no target goals at all.
        assertTrue(creeper.targetSelector.getAvailableGoals().isEmpty());
        ClayGolemEntity g = clay(205, null, false);
        Zombie z = spawn(EntityType.ZOMBIE, 200, 64, 0);
        // Within 200 ticks, a zombie 5 blocks away picks the unowned clay golem as its target.
        ticks(200);
        assertSame(g, z.getTarget());
    }
}
