/*
 * Exercises the clay, terracotta and snow golems: picking up and using gear, owner-only toggles
 * and gear stripping, repair with clay and brick, lighting clay and baking it into terracotta,
 * planting a flower on terracotta, saving and loading golem fields, and freezing snowballs. Small
 * helpers spawn golems at y = 64 on the x axis, owned by the test player or not. Others mark a
 * golem as carved-pumpkin made, drop items that can be picked up at once, and add a stranger three
 * blocks south of the origin. Unowned carved golems show that any player may do what is otherwise
 * reserved for the owner.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.elteria.special_golems.entity.projectiles.SpecialSnowball;
import com.elteria.special_golems.sound.SGSounds;
import java.util.Set;
import java.util.UUID;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.Test;

class HumanoidGolemTest extends GolemTestBase {
    private ClayGolemEntity clay(double x, boolean owned) {
        ClayGolemEntity g = spawn(SGEntities.CLAY_GOLEM, x, 64, 0);
        if (owned) g.setOwnerUUID(player.getUUID());
        return g;
    }

    /**
     * Sets the carved flag and returns the same golem, so the call can wrap a spawn.
     */
    private <T extends AbstractSpecialGolem> T carved(T g) {
        g.setIfCarvedPumpkinUsed(true);
        return g;
    }

    private ItemEntity drop(double x, ItemStack stack) {
        ItemEntity item = join(new ItemEntity(level, x, 64, 0, stack), x, 64, 0);
        // With no pickup delay, a golem can take the item on the very next tick.
        item.setNoPickUpDelay();
        return item;
    }

    private ServerPlayer stranger() {
        return join(new ServerPlayer(level, "Stranger"), 0, 64, 3);
    }

    /**
     * Counts by SoundEvent value, unlike the base class's played(), which takes a supplier.
     */
    private long count(SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void humanoidPicksUpAndUsesGear() {
        ClayGolemEntity g = clay(0, true);
        drop(0, new ItemStack(Items.SHIELD));
        drop(0, new ItemStack(Items.IRON_SWORD));
        ItemEntity extra = drop(0, new ItemStack(Items.TOTEM_OF_UNDYING));
        // One tick fills both hands, the shield in the off hand and the sword in the main hand;
        // with both hands full the totem stays on the ground.
        ticks(1);
        assertTrue(g.getOffhandItem().is(Items.SHIELD) && g.getMainHandItem().is(Items.IRON_SWORD));
        assertFalse(extra.isRemoved());
        Zombie far = spawn(EntityType.ZOMBIE, -30, 64, 0);
        g.hurt(far.damageSources().mobAttack(far), 10);
        assertEquals(31, g.getHealth(), 1e-4);
        assertTrue(played(SGSounds.CLAY_HURT));
        // Waiting 11 ticks lets the post-hit cooldown lapse, so the next hit of 10 lands in full:
        // 31 becomes 21.
        ticks(11);
        g.hurt(level.damageSources().generic(), 10);
        assertEquals(21, g.getHealth(), 1e-4);

        ClayGolemEntity saved = clay(10, true);
        drop(10, new ItemStack(Items.TOTEM_OF_UNDYING));
        ticks(1);
        // 100 damage would kill it; the totem in the off hand is used up and leaves the golem
        // alive at 1 health.
        saved.hurt(level.damageSources().generic(), 100);
        assertTrue(saved.isAlive() && saved.getOffhandItem().isEmpty());
        assertEquals(1, saved.getHealth(), 1e-4);

        ClayGolemEntity burner = clay(20, true);
        drop(20, new ItemStack(Items.FLINT_AND_STEEL));
        ticks(1);
        Zombie z = spawn(EntityType.ZOMBIE, 22, 64, 0);
        // Waits up to 40 ticks for the first hit, stopping as soon as the zombie's health leaves
        // 20.
        for (int i = 0; i < 40 && z.getHealth() == 20; i++) ticks(1);
        // The flint-and-steel hit costs the zombie 3 health, sets it burning for more than 60
        // ticks and uses one point of the tool's durability.
        assertEquals(17, z.getHealth(), 1e-4);
        assertTrue(z.getRemainingFireTicks() > 60);
        assertEquals(1, burner.getOffhandItem().getDamageValue());
        // On death the golem plays its death sound and drops the flint and steel it held.
        burner.hurt(level.damageSources().generic(), 100);
        assertTrue(played(SGSounds.CLAY_DIE));
        assertTrue(all(ItemEntity.class).stream().anyMatch(i -> i.getItem().is(Items.FLINT_AND_STEEL)));
    }

    @Test
    void ownerTogglesPickupAndStripsGear() {
        ClayGolemEntity g = clay(0, true);
        ServerPlayer other = stranger();
        // The pickup toggle is for the owner only, so a stranger's poppy is passed on.
        assertEquals(InteractionResult.PASS, click(other, g, Items.POPPY));
        // The owner's poppy turns item pickup off and starts a shake of type 2 or more.
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, onDedicatedServer(() -> click(player, g, Items.POPPY)));
        assertFalse(g.getCanPickUpItems());
        assertTrue(g.getShakeType() >= 2);
        drop(0, new ItemStack(Items.SHIELD));
        // After 41 ticks the shake has ended, and the dropped shield was never picked up.
        ticks(41);
        assertEquals(0, g.getShakeType());
        assertTrue(g.getOffhandItem().isEmpty());
        // A second poppy turns pickup back on, with shake type 1.
        onDedicatedServer(() -> click(player, g, Items.POPPY));
        assertTrue(g.getCanPickUpItems());
        assertEquals(1, g.getShakeType());
        // On an unowned carved golem a stranger may toggle as well.
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, click(other, carved(clay(5, false)), Items.POPPY));

        // A sneak-click by the owner drops the sword from the main hand but leaves the
        // binding-curse helmet in place.
        ItemStack cursed = new ItemStack(Items.IRON_HELMET);
        cursed.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.BINDING_CURSE), 1);
        g.setItemSlot(EquipmentSlot.HEAD, cursed);
        g.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        player.setShiftKeyDown(true);
        click(player, g, Items.POPPY);
        assertTrue(g.getMainHandItem().isEmpty());
        assertSame(cursed, g.getItemBySlot(EquipmentSlot.HEAD));
        ItemEntity sword = all(ItemEntity.class).stream().filter(i -> i.getItem().is(Items.IRON_SWORD)).findFirst().orElseThrow();
        // The dropped sword still has a pickup delay 15 ticks later.
        ticks(15);
        assertTrue(sword.hasPickUpDelay());
    }

    @Test
    void clayBallHealsOnlyWhenHealthRises() {
        ClayGolemEntity g = clay(0, true);
        ServerPlayer other = stranger();
        // At full health the clay ball is refused and none is taken.
        assertEquals(InteractionResult.PASS, click(other, g, Items.CLAY_BALL));
        assertEquals(16, other.getMainHandItem().getCount());
        g.setHealth(25);
        // Any player may repair: 25 rises by 10 to 35, using one ball.
        assertEquals(InteractionResult.CONSUME, click(other, g, Items.CLAY_BALL));
        assertEquals(35, g.getHealth(), 1e-4);
        assertEquals(15, other.getMainHandItem().getCount());
        assertTrue(played(SGSounds.CLAY_REPAIR));
        g.setHealth(40);
        // At 40 health nothing can rise, so the owner's clay ball falls through to the pickup
        // toggle instead.
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, click(player, g, Items.CLAY_BALL));
        assertFalse(g.getCanPickUpItems());
    }

    @Test
    void flintAndSteelLightsButOneLightDoesNotBake() {
        ClayGolemEntity g = clay(0, false);
        ServerPlayer other = stranger();
        // Any player may light a golem: it burns for 128 ticks and the tool takes 2 damage.
        assertEquals(InteractionResult.SUCCESS, click(other, g, Items.FLINT_AND_STEEL));
        assertEquals(128, g.getRemainingFireTicks());
        assertEquals(2, other.getMainHandItem().getDamageValue());
        assertTrue(played(() -> SoundEvents.FLINTANDSTEEL_USE));
        // 300 ticks outlast that single fire, yet the golem is not removed and has no baked time.
        ticks(300);
        assertFalse(g.isRemoved());
        assertEquals(0, g.getBakedTime());
    }

    @Test
    void burningClayBakesIntoTerracottaKeepingItsState() {
        ClayGolemEntity g = clay(0, true);
        UUID angry = UUID.randomUUID();
        // The state set here must carry over to the terracotta golem.
        g.setCreatorUUID(angry);
        g.setPersistentAngerTarget(angry);
        g.setCanPickUpItems(false);
        g.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // 1000 fire ticks keep the golem burning through the whole bake.
        g.setRemainingFireTicks(1000);
        // After 200 burning ticks the golem is still clay and gives off large smoke; the 201st
        // tick replaces it.
        ticks(200);
        assertFalse(g.isRemoved());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.LARGE_SMOKE));
        ticks(1);
        assertTrue(g.isRemoved());
        TerracottaGolemEntity t = all(TerracottaGolemEntity.class).getFirst();
        // The owner, creator, anger target, pickup flag and held sword all carry over.
        assertEquals(player.getUUID(), t.getOwnerUUID());
        assertEquals(angry, t.getCreatorUUID());
        assertEquals(angry, t.getPersistentAngerTarget());
        assertFalse(t.getCanPickUpItems());
        assertTrue(t.getMainHandItem().is(Items.IRON_SWORD));
        assertTrue(fired(player, SGAdvancements.CONVERT_CLAY_GOLEM));
        // The owner is granted only this one advancement, and the summoned-entity criterion fires
        // as well.
        assertEquals(Set.of(ResourceLocation.fromNamespaceAndPath(SpecialGolems.MODID, "convert_clay_golem")), player.grantedAdvancements);
        assertTrue(player.triggeredCriteria.contains(CriteriaTriggers.SUMMONED_ENTITY));

        // An unowned carved golem credits a player 3 blocks away but not one 8 blocks away.
        ServerPlayer far = join(new ServerPlayer(level, "Far"), 40, 64, 8);
        ClayGolemEntity c = carved(clay(40, false));
        ServerPlayer near = join(new ServerPlayer(level, "Near"), 40, 64, 3);
        c.setRemainingFireTicks(1000);
        ticks(201);
        // Picked out by its x of 40, apart from the first terracotta golem at 0.
        TerracottaGolemEntity ct = all(TerracottaGolemEntity.class).stream().filter(e -> e.getX() == 40).findFirst().orElseThrow();
        assertTrue(ct.wasCarvedPumpkinUsed());
        // The carved flag carries over, and the result stays unowned.
        assertNull(ct.getOwnerUUID());
        assertTrue(fired(near, SGAdvancements.CONVERT_CLAY_GOLEM) && near.triggeredCriteria.contains(CriteriaTriggers.SUMMONED_ENTITY));
        assertTrue(far.triggeredCriteria.isEmpty());
    }

    private TerracottaGolemEntity terracotta(boolean owned) {
        TerracottaGolemEntity t = spawn(SGEntities.TERRACOTTA_GOLEM, 0, 64, 0);
        if (owned) t.setOwnerUUID(player.getUUID());
        return t;
    }

    @Test
    void flowerIsPlantedOnceOnTerracottaHead() {
        TerracottaGolemEntity t = terracotta(true);
        ServerPlayer other = stranger();
        // A stranger cannot plant on an owned golem.
        assertEquals(InteractionResult.PASS, click(other, t, Items.POPPY));
        assertTrue(t.getHeadItem().isEmpty());
        // The owner's poppy goes on the head as a single flower, taking one from the stack.
        assertEquals(InteractionResult.CONSUME, click(player, t, Items.POPPY));
        assertTrue(t.getHeadItem().is(Items.POPPY));
        assertEquals(1, t.getHeadItem().getCount());
        assertEquals(15, player.getMainHandItem().getCount());
        assertTrue(fired(player, SGAdvancements.PLANT_TERRACOTTA_GOLEM));
        // Once a flower is planted a second one is refused; the poppy stays and the new stack of
        // 16 is untouched.
        assertEquals(InteractionResult.SUCCESS_NO_ITEM_USED, click(player, t, Items.DANDELION));
        assertTrue(t.getHeadItem().is(Items.POPPY));
        assertEquals(16, player.getMainHandItem().getCount());
        // On an unowned carved golem a stranger may plant, and earns the advancement.
        TerracottaGolemEntity c = carved(terracotta(false));
        click(other, c, Items.BLUE_ORCHID);
        assertTrue(c.getHeadItem().is(Items.BLUE_ORCHID) && fired(other, SGAdvancements.PLANT_TERRACOTTA_GOLEM));
    }

    @Test
    void terracottaBrickHealAndCracks() {
        TerracottaGolemEntity t = terracotta(false);
        ServerPlayer other = stranger();
        // Unowned and at full health, the golem refuses the brick.
        assertEquals(InteractionResult.PASS, click(other, t, Items.BRICK));
        assertEquals(16, other.getMainHandItem().getCount());
        t.setHealth(25);
        // 25 rises by 10 to 35.
        click(other, t, Items.BRICK);
        assertEquals(35, t.getHealth(), 1e-4);
        assertEquals(15, other.getMainHandItem().getCount());
        assertTrue(played(SGSounds.TERRACOTTA_REPAIR));
        // 35 minus 5 leaves 30, still uncracked, with a hurt sound but no break sound.
        t.hurt(level.damageSources().generic(), 5);
        assertEquals(TerracottaGolemEntity.Crackiness.NONE, t.getCrackiness());
        assertTrue(played(SGSounds.TERRACOTTA_HURT));
        assertEquals(0, count(SGSounds.TERRACOTTA_BREAK.get()));
        ticks(11);
        // Another 15 after the cooldown brings it to 15, the first crack stage, with one break
        // sound.
        t.hurt(level.damageSources().generic(), 15);
        assertEquals(TerracottaGolemEntity.Crackiness.STAGE_0, t.getCrackiness());
        assertEquals(1, count(SGSounds.TERRACOTTA_BREAK.get()));
    }

    @Test
    void golemFieldsSurviveSaveAndLoad() {
        TerracottaGolemEntity t = terracotta(true);
        click(player, t, Items.POPPY);
        t.setCanPickUpItems(false);
        TerracottaGolemEntity t2 = SGEntities.TERRACOTTA_GOLEM.get().create(level);
        // The head flower, the pickup flag and the owner survive being saved to a tag and loaded
        // into a new golem.
        t2.load(t.saveWithoutId(new CompoundTag()));
        assertTrue(t2.getHeadItem().is(Items.POPPY));
        assertFalse(t2.getCanPickUpItems());
        assertEquals(player.getUUID(), t2.getOwnerUUID());
        ClayGolemEntity c = clay(5, false);
        // Burning for 30 ticks gives 30 baked ticks, which the loaded copy keeps.
        c.setRemainingFireTicks(100);
        ticks(30);
        ClayGolemEntity c2 = SGEntities.CLAY_GOLEM.get().create(level);
        c2.load(c.saveWithoutId(new CompoundTag()));
        assertEquals(30, c2.getBakedTime());
    }

    @Test
    void snowGolemPeltsEnemiesWithFreezingSnowballs() {
        SnowGolemSpecialEntity s = spawn(SGEntities.SNOW_GOLEM, 0, 64, 0);
        s.setOwnerUUID(player.getUUID());
        Zombie z = spawn(EntityType.ZOMBIE, 6, 64, 0);
        // Ticks until the zombie first freezes, for at most 600 ticks.
        for (int i = 0; i < 600 && z.getTicksFrozen() == 0; i++) ticks(1);
        // One snowball adds 10 frozen ticks and 1 damage, leaving the zombie at 19 of 20.
        assertEquals(10, z.getTicksFrozen());
        assertEquals(19, z.getHealth(), 1e-4);
    }

    private void pelt(LivingEntity shooter, LivingEntity target) {
        SpecialSnowball ball = new SpecialSnowball(level, shooter);
        // Aims from the shooter at a point one block above the target's feet, at speed 1.6 with no
        // spread; the ball then gets 4 ticks to land.
        ball.shoot(target.getX() - shooter.getX(), target.getY() + 1 - ball.getY(), target.getZ() - shooter.getZ(), 1.6F, 0);
        level.addFreshEntity(ball);
        ticks(4);
    }

    @Test
    void snowballRules() {
        SnowGolemSpecialEntity s = spawn(SGEntities.SNOW_GOLEM, 0, 64, 0);
        s.setOwnerUUID(player.getUUID());
        // With no AI, only the snowballs thrown by pelt reach the targets.
        s.setNoAi(true);
        Blaze blaze = spawn(EntityType.BLAZE, 3, 64, 0);
        pelt(s, blaze);
        // The blaze takes 4 damage and 10 frozen ticks.
        assertEquals(16, blaze.getHealth(), 1e-4);
        assertEquals(10, blaze.getTicksFrozen());
        Zombie z = spawn(EntityType.ZOMBIE, 0, 64, 3);
        z.setTicksFrozen(195);
        pelt(s, z);
        // 195 plus 10 would be 205, so frozen ticks are capped at 200.
        assertEquals(200, z.getTicksFrozen());
        // A ball from the owner's golem neither freezes nor hurts the owner.
        pelt(s, player);
        assertEquals(0, player.getTicksFrozen());
        assertEquals(player.getMaxHealth(), player.getHealth());
        // The same kind of ball thrown by a blaze does freeze the player.
        pelt(blaze, player);
        assertEquals(10, player.getTicksFrozen());
    }
}
