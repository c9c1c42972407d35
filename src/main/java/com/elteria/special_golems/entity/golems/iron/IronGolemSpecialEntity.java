/*
 * Defines a neutral iron golem mob that fights hostile mobs and players it is angry at, can follow
 * its owner, sprints to close distance, and now and then offers a flower to a nearby golem with
 * the same owner. Most per-entity state lives in synced entity data. On the server, tick decides
 * from the distance to the target or owner whether to sprint, ramps a sprint timer that raises
 * base movement speed, and advances a head-shake timer that owner interaction starts. doHurtTarget
 * and hurt scale damage and knockback by the sprint flag and broadcast entity events, which
 * handleEntityEvent replays on clients as animation counters. Two nested goals read the same
 * flags: one walks toward the owner while following is on, the other runs the flower-offering
 * timer and hand item.
 */
package com.elteria.special_golems.entity.golems.iron;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGClientConfig;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.advancement.SimpleAdvancementTrigger;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemOwnerHurtByTargetGoal;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class IronGolemSpecialEntity extends
        AbstractSpecialGolem implements
        NeutralMob {

    /**
     * Counts down from 10 after each swing, on the server in doHurtTarget and on clients through
     * entity event 4; aiStep decrements it and getAttackAnimationTick exposes it.
     */
    private int attackAnimationTick;
    /**
     * Set to 400 while a flower is offered and to 0 when the offer ends; both sides set it, the
     * server through offerFlower and clients through events 11 and 34, and aiStep counts it down.
     */
    private int offerFlowerTick;

    /**
     * rangeOfSeconds converts to ticks, so a sample falls between 400 and 780 ticks.
     */
    private static final UniformInt
            PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
    /**
     * Fields required by NeutralMob; updatePersistentAnger in aiStep counts the time down, and the
     * persistent-anger save helpers store and load both fields.
     */
    private int remainingPersistentAngerTime;
    @Nullable private UUID persistentAngerTarget;

    /**
     * Synced flag toggled by the owner in mobInteract; IronGolemFollowOwner and the sprint
     * decision in tick both read it.
     */
    private static final EntityDataAccessor<Boolean>
            FOLLOW_OWNER = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.BOOLEAN);
    /**
     * Written each server tick from distance checks; it drives the sprint timer rather than the
     * sprint state directly.
     */
    private static final EntityDataAccessor<Boolean>
            SHOULD_SPRINT = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.BOOLEAN);
    /**
     * Actual sprint state, switched only when SPRINT_TIME reaches 20 (on) or 0 (off), so sprinting
     * has a ramp-up and ramp-down delay.
     */
    private static final EntityDataAccessor<Boolean>
            IS_SPRINTING = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.BOOLEAN);
    /**
     * Ranges from 0 to 20 and adds up to 0.20 to the base movement speed.
     */
    private static final EntityDataAccessor<Integer>
            SPRINT_TIME = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.INT);
    /**
     * Holds a shake kind rather than a boolean: 0 is none, 1 is set when following starts, and 2
     * or 3 are set when following stops.
     */
    protected static final EntityDataAccessor<Integer>
            IS_SHAKING_HEAD = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.INT);
    /**
     * Ticks since the current shake began; tick clears the shake type once it passes 40.
     */
    protected static final EntityDataAccessor<Integer>
            SHAKING_TIME = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.INT);

    /**
     * Flower shown while offering; it is set in OfferFlowerToSpecialGolem.start and cleared to
     * EMPTY in stop. Like the shake fields, it is not written to save data.
     */
    private static final EntityDataAccessor<ItemStack>
            HAND_FLOWER = SynchedEntityData
            .defineId(IronGolemSpecialEntity.class,
                EntityDataSerializers.ITEM_STACK);
    /**
     * Counts consecutive ticks of moving while sprinting and resets to 0 as soon as that stops;
     * from 400 on, each further tick fires the owner's advancement trigger.
     */
    private int hussTime = 0;

    public IronGolemSpecialEntity(
            EntityType<? extends IronGolemSpecialEntity> entityType,
            Level level) {
        super(entityType, level);
        // Attributes default armor and toughness to 0, so the configured values are applied here
        // through a superclass helper each time an entity is constructed.
        this.setServerConfigArmorAndToughness(
                SGServerConfig.SERVER.IRON_ARMOR.get(),
                SGServerConfig.SERVER.IRON_TOUGHNESS.get());
    }

    /**
     * Draws a fresh random duration each time anger starts, so repeated provocations do not stack.
     */
    public void startPersistentAngerTimer() {
        this.setRemainingPersistentAngerTime(
                PERSISTENT_ANGER_TIME.sample(this.random));
    }

    public void setRemainingPersistentAngerTime(int time) {
        this.remainingPersistentAngerTime = time;
    }

    public int getRemainingPersistentAngerTime() {
        return remainingPersistentAngerTime;
    }

    public void setPersistentAngerTarget(@Nullable UUID target) {
        this.persistentAngerTarget = target;
    }

    @Nullable
    public UUID getPersistentAngerTarget() {
        return persistentAngerTarget;
    }

    /**
     * Defers to the shared superclass check, so vanilla targeting goals and the custom target
     * filters below agree on what may be attacked.
     */
    @Override
    public boolean canAttack(LivingEntity target) {
        return this.canAttackTarget(target);
    }

    /**
     * Lower numbers win. Melee attack (1) outranks following the owner (2), so a golem with a
     * target fights before it walks back. Tempting with a poppy, strolling near the owner or a
     * poppy block, and flower offering come after, and the look goals run only when nothing higher
     * holds their controls.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1,
                new MeleeAttackGoal(this, 1.0D, true));
        this.goalSelector.addGoal(2,
                new MoveTowardsTargetGoal(this, 0.9D, 32.0F));
        this.goalSelector.addGoal(2,
                new IronGolemFollowOwner(this, 10, 5, 1.0d));
        this.goalSelector.addGoal(4,
                new SpecialGolemTemptGoal(this,
                        1.0d, itemStack -> itemStack.is(Items.POPPY)));
        this.goalSelector.addGoal(5,
                new RandomStrollNearOwnerOrFavoriteFlower(this, 0.6D,
                        16, 8, 8, 4, Blocks.POPPY));
        this.goalSelector.addGoal(6,
                new OfferFlowerToSpecialGolem(this));
        this.goalSelector.addGoal(7,
                new LookAtPlayerGoal(this,
                        Player.class, 6.0F));
        this.goalSelector.addGoal(8,
                new RandomLookAroundGoal(this));

        // Target priorities: defend the owner, retaliate against attackers, then pick players the
        // golem is angry at or hostile mobs that pass both superclass checks. The last goal drops
        // universal anger when it ends.
        this.targetSelector.addGoal(1,
                new SpecialGolemOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2,
                new HurtByTargetGoal(this));
        this.targetSelector.addGoal(3,
                new NearestAttackableTargetGoal<>(
                        this, Player.class, 10, true,
                        false, this::isAngryAt));
        this.targetSelector.addGoal(3,
                new NearestAttackableTargetGoal<>(this, Mob.class, 5,
                        false, false, (target) ->
                        target instanceof Enemy
                                && this.canAttackTarget(target)
                        && this.canAttackType(target.getType())));
        this.targetSelector.addGoal(4,
                new ResetUniversalAngerTargetGoal<>(this, false));
    }

    /**
     * ATTACK_DAMAGE 15 is the base that doHurtTarget randomizes. KNOCKBACK_RESISTANCE 1 makes the
     * golem itself immovable by knockback, and movement speed 0.25 is also rewritten every tick by
     * the sprint logic.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 100.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, 1D)
                .add(Attributes.ATTACK_DAMAGE, 15D)
                .add(Attributes.ATTACK_KNOCKBACK, 0D)
                .add(Attributes.ARMOR, 0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1D)
                .add(Attributes.MOVEMENT_EFFICIENCY, 0.5D)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.5D);
    }

    /**
     * Each accessor declared above must be defined here with its default before any getter or
     * setter is used on it.
     */
    @Override
    protected void defineSynchedData(
            SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(FOLLOW_OWNER, false);
        entityData.define(SHOULD_SPRINT, false);
        entityData.define(IS_SPRINTING, false);
        entityData.define(SPRINT_TIME, 0);
        entityData.define(IS_SHAKING_HEAD, 0);
        entityData.define(SHAKING_TIME, 0);
        entityData.define(HAND_FLOWER, ItemStack.EMPTY);
    }

    /**
     * Persists anger, follow and sprint state. The shake fields and the hand flower are not saved,
     * so they start from their defaults after a reload.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        this.addPersistentAngerSaveData(compound);
        compound.putBoolean("isFollowingOwner", this.getFollowOwner());
        compound.putBoolean("ShouldSprint", this.getShouldSprint());
        compound.putBoolean("IsSprinting", this.isSprinting());
        compound.putInt("SprintTime", this.getSprintTime());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.readPersistentAngerSaveData(
                this.level(), compound);
        this.setFollowOwner(compound
                .getBoolean("isFollowingOwner"));
        this.setShouldSprint(compound
                .getBoolean("ShouldSprint"));
        // Restoring IsSprinting and SprintTime together keeps a golem that was saved mid-sprint at
        // full speed, with no new ramp-up.
        this.setSprinting(compound.getBoolean("IsSprinting"));
        this.setSprintTime(compound.getInt("SprintTime"));

    }

    /**
     * Both branches require squared horizontal speed above the same small threshold. nextInt(1)
     * always returns 0, so a sprinting golem passes on every moving tick, while a walking one
     * passes about one tick in five.
     */
    public boolean canSpawnSprintParticle() {
        if (this.isSprinting()) {
            return this.getDeltaMovement()
                    .horizontalDistanceSqr() > 2.5000003E-7F
                    && this.random.nextInt(1) == 0;
        } else {
            return this.getDeltaMovement()
                    .horizontalDistanceSqr() > 2.5000003E-7F
                    && this.random.nextInt(5) == 0;
        }
    }


    public boolean getFollowOwner() {
        return this.entityData.get(FOLLOW_OWNER);
    }

    public void setFollowOwner(boolean value) {
        this.entityData.set(FOLLOW_OWNER, value);
    }

    public boolean getShouldSprint() {
        return this.entityData.get(SHOULD_SPRINT);
    }

    public void setShouldSprint(boolean value) {
        this.entityData.set(SHOULD_SPRINT, value);
    }

    public boolean isSprinting() {
        return this.entityData.get(IS_SPRINTING);
    }

    public void setSprinting(boolean value) {
        this.entityData.set(IS_SPRINTING, value);
    }

    public int getSprintTime() {
        return this.entityData.get(SPRINT_TIME);
    }

    public void setSprintTime(int value) {
        this.entityData.set(SPRINT_TIME, value);
    }

    public int getShakeType() {
        return this.entityData.get(IS_SHAKING_HEAD);
    }

    public void setShakeType(int value) {
        this.entityData.set(IS_SHAKING_HEAD, value);
    }

    public int getShakeTime() {
        return this.entityData.get(SHAKING_TIME);
    }

    public void setShakeTime(int value) {
        this.entityData.set(SHAKING_TIME, value);
    }

    public ItemStack getHandItem() {
        return this.entityData.get(HAND_FLOWER);
    }

    public void setHandItem(ItemStack stack) {
        this.entityData.set(HAND_FLOWER, stack);
    }

    /**
     * Bumping into a living entity can start a fight: it must pass the superclass attack checks
     * and be an Enemy, and then it is targeted with a 1-in-60 chance per push for players or
     * 1-in-20 otherwise. The vanilla push always runs afterward.
     */
    protected void doPush(Entity entity) {
        if (entity instanceof LivingEntity livingentity) {
            if (this.canAttackTarget(livingentity)
                    && this.canAttackType(livingentity.getType())) {
                int bound = (livingentity instanceof Player)
                        ? 60 : 20;
                if (entity instanceof Enemy
                        && this.getRandom()
                        .nextInt(bound) == 0) {
                    this.setTarget(livingentity);
                }
            }
        }
        super.doPush(entity);
    }

    /**
     * Both animation counters decrease on client and server alike, since clients set them through
     * entity events. Anger bookkeeping needs a ServerLevel, so it runs only on the server.
     */
    public void aiStep() {
        super.aiStep();
        if (this.attackAnimationTick > 0) {
            --this.attackAnimationTick;
        }
        if (this.offerFlowerTick > 0) {
            --this.offerFlowerTick;
        }
        if (!this.level().isClientSide) {
            this.updatePersistentAnger(
                    (ServerLevel)this.level(), true);
        }
    }

    /**
     * The server owns the shake and sprint state; the synced accessors carry the results to
     * clients.
     */
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            // handle shaking head animation
            if (this.getShakeType() > 0) {
                this.setShakeTime(this.getShakeTime() + 1);
                // With shake type set, time counts 1 to 41 and then the type is cleared; on the
                // following tick the else branch resets time to 0, ready for the next shake.
                if (this.getShakeTime() > 40) {
                    this.setShakeType(0);
                }
            } else {
                this.setShakeTime(0);
            }
            // sprint and huss achievement
            if (isAlive()) {
                if (this.getShouldSprint()) {
                    // The check comes before the increment, so sprinting switches on the tick
                    // after the timer reaches 20, about 21 ticks after the request began.
                    if (this.getSprintTime() == 20) {
                        this.setSprinting(true);
                    }
                    this.setSprintTime(Math.min(20,
                            this.getSprintTime() + 1));
                } else {
                    if (this.getSprintTime() == 0) {
                        this.setSprinting(false);
                    }
                    // Decay is random at 50% per tick, so dropping from 20 to 0 takes about 40
                    // ticks on average, and sprinting stays on until the timer is exactly 0.
                    if (this.random.nextFloat() < 0.5F) {
                        this.setSprintTime(Math.max(0,
                                this.getSprintTime() - 1));
                    }
                }
                // Example: a SprintTime of 20 gives a bonus of 0.20, so the base speed becomes
                // 0.45; at 10 it becomes 0.35. The base is written each tick, so the timer alone
                // fixes the value.
                double speedBonus =
                        (double)this.getSprintTime() / 100;
                AttributeInstance movementSpeed =
                        this.getAttribute(Attributes.MOVEMENT_SPEED);
                if (movementSpeed != null) {
                    movementSpeed.setBaseValue(0.25D + speedBonus);
                }
                // The thresholds are squared distances: 100 is 10 blocks to a mob target, 25 is 5
                // blocks to a player target, and 256 is 16 blocks to an owner being followed.
                // Being in liquid overrides all of them.
                if (this.isInLiquid()) {
                    this.setShouldSprint(false);
                } else if (this.isAggressive() && this.getTarget() != null) {
                    double range = 100;
                    range = (this.getTarget() instanceof Player) ? 25 : range;
                    this.setShouldSprint(this.distanceToSqr(this.getTarget()) >= range);
                } else if (this.getFollowOwner() && this.getOwner() != null) {
                    this.setShouldSprint(this.distanceToSqr(this.getOwner()) >= 256);
                } else {
                    this.setShouldSprint(false);
                }
                if (this.isSprinting() && this.getDeltaMovement()
                        .horizontalDistanceSqr() > 2.5000003E-7F) {
                    // Only an owner that is a ServerPlayer can receive the advancement. The
                    // counter keeps rising past 400, so the trigger fires on every tick of a
                    // continued sprint.
                    if (hussTime >= 400
                            && this.getOwner() instanceof ServerPlayer serverPlayer) {
                        SGAdvancements.IRON_GOLEM_RUNS.get().trigger(serverPlayer);
                    }
                    hussTime++;
                } else hussTime = 0;
            }
        }
    }

    private float getAttackDamage() {
        return (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    /**
     * Sets the swing counter locally and sends event 4, so clients play the same animation and
     * sound through handleEntityEvent.
     */
    public boolean doHurtTarget(Entity entity) {
        this.attackAnimationTick = 10;
        this.level().broadcastEntityEvent(this, (byte)4);
        float attackDamage = this.getAttackDamage();
        // nextInt needs a positive bound, so a damage value below 1 is used as is. With the
        // default 15, the result is 9.6 plus 0 to 14, giving 9.6 to 23.6; a sprinting hit halves
        // this to 4.8 to 11.8.
        float damage = (int)attackDamage > 0
                ? attackDamage * 0.64F + this.random
                .nextInt((int)attackDamage) : attackDamage;
        if (this.isSprinting()) {
            damage *= 0.5F;
        }
        DamageSource damageSource =
                this.damageSources().mobAttack(this);
        boolean wasHurt = entity.hurt(damageSource, damage);
        if (wasHurt) {
            // Only vertical knockback is added here. Sprinting adds 0.2 resistance, capped at 1.
            // For example, a target with resistance 0 hit during a sprint gets a factor of 0.8 and
            // an upward push of 0.32; a target with resistance 1 gets no push.
            double knockbackResistance;
            knockbackResistance = (
                    entity instanceof LivingEntity livingTarget ?
                            livingTarget.getAttributeValue(
                                    Attributes.KNOCKBACK_RESISTANCE
                            ) : 0
            );
            knockbackResistance += this.isSprinting()
                    ? 0.20000000298023224 : 0;
            knockbackResistance = Math.min(1, knockbackResistance);
            double knockbackFactor =
                    Math.max(0, 1 - knockbackResistance);
            entity.setDeltaMovement(entity.getDeltaMovement()
                    .add(0,0.4000000059604645 * knockbackFactor, 0));
            // Enchantment post-attack effects need a ServerLevel and run only when the hit landed.
            if (this.level() instanceof ServerLevel serverLevel) {
                EnchantmentHelper
                        .doPostAttackEffects(serverLevel,
                                entity, damageSource);
            }
        }
        // The attack sound plays whether or not the hit dealt damage.
        this.playSound(SoundEvents.IRON_GOLEM_ATTACK,
                1.0f, 1.0f);
        return wasHurt;
    }

    /**
     * Client mirror of the server events: 4 is the attack swing, 11 starts and 34 ends the flower
     * offer. Other ids go to the superclass.
     */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 4) {
            this.attackAnimationTick = 10;
            this.playSound(SoundEvents.IRON_GOLEM_ATTACK, 1.0f, 1.0f);
        } else if (id == 11) {
            this.offerFlowerTick = 400;
        } else if (id == 34) {
            this.offerFlowerTick = 0;
        } else {
            super.handleEntityEvent(id);
        }
    }

    public int getAttackAnimationTick() {
        return this.attackAnimationTick;
    }

    public int getOfferFlowerTick() {
        return this.offerFlowerTick;
    }

    /**
     * Sets the counter on the server and broadcasts the matching event so clients show the same
     * offer state.
     */
    public void offerFlower(boolean offeringFlower) {
        if (offeringFlower) {
            this.offerFlowerTick = 400;
            this.level().broadcastEntityEvent(this, (byte)11);
        } else {
            this.offerFlowerTick = 0;
            this.level().broadcastEntityEvent(this, (byte)34);
        }
    }

    /**
     * Attach point for a leash: 0.875 of the eye height up and 0.4 of the bounding-box width
     * forward.
     */
    public Vec3 getLeashOffset() {
        return new Vec3(0.0,0.875F * this.getEyeHeight(),
                this.getBbWidth() * 0.4F);
    }

    /**
     * Repair comes first. An iron ingot heals 25 and is consumed only if health actually rose, so
     * at full health the click falls through to the owner toggle below.
     */
    protected InteractionResult
    mobInteract(Player player, InteractionHand hand) {
        UUID ownerUUID = this.getOwnerUUID();
        boolean isOwner = player.getUUID().equals(ownerUUID);
        ItemStack heldItem = player.getItemInHand(hand);
        if (heldItem.is(Items.IRON_INGOT)) {
            float previousCurrentHealth = this.getHealth();
            this.heal(25.0f);
            if (this.getHealth() > previousCurrentHealth) {
                // The pitch lands between 0.8 and 1.2, from the difference of two random floats.
                float pitch = 1 + (this.random.nextFloat() -
                        this.random.nextFloat()) * 0.2F;
                this.playSound(SoundEvents.IRON_GOLEM_REPAIR, 1.0F,
                        pitch);
                heldItem.consume(1, player);
                return InteractionResult
                        .sidedSuccess(this.level().isClientSide());
            }
        }
        // A missing owner UUID never equals the player's UUID, so only the recorded owner can
        // toggle following; any other player gets PASS.
        if (isOwner && this.isAlive()) {
            // toggle follow owner goal
            if (this.getFollowOwner()) {
                // Only the server changes synced state. The client shows the help message when the
                // client config enables it, and the message describes the new state: following was
                // on and is now off.
                if (!this.level().isClientSide){
                    this.setShakeTime(0);
                    this.setShakeType(2 + this.random.nextInt(2));
                    this.setFollowOwner(false);
                }
                if (this.level().isClientSide
                        && SGClientConfig.CLIENT.HELP_MESSAGES.get())
                    player.displayClientMessage(Component
                        .translatable("help_messages.iron_golem." +
                                "follow.none", this.getDisplayName()), true);
            } else {
                // Turning following on uses shake type 1; turning it off uses 2 or 3.
                if (!this.level().isClientSide){
                    this.setShakeTime(0);
                    this.setShakeType(1);
                    this.setFollowOwner(true);
                }
                if (this.level().isClientSide
                        && SGClientConfig.CLIENT.HELP_MESSAGES.get())
                    player.displayClientMessage(Component
                        .translatable("help_messages.iron_golem" +
                                ".follow.owner", this.getDisplayName()), true);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }


    /**
     * A sprinting golem steps louder, at volume 1.25 instead of 1.0.
     */
    protected void playStepSound(
            BlockPos pos, BlockState block) {
        if (this.isSprinting()) {
            this.playSound(SoundEvents.IRON_GOLEM_STEP,
                    1.25F, 1.0F);
        } else {
            this.playSound(SoundEvents.IRON_GOLEM_STEP,
                    1.0F, 1.0F);
        }
    }

    @Nullable
    protected SoundEvent getHurtSound(
            DamageSource damageSource) {
        return SoundEvents.IRON_GOLEM_HURT;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return SoundEvents.IRON_GOLEM_DEATH;
    }

    /**
     * Direct damage is reduced by a random 0 to 3 before the superclass applies it, or by a fixed
     * 3 while sprinting. For example, a 10-point direct hit during a sprint arrives as 7.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        int reduction = 0;
        if (source.isDirect()) {
            reduction = this.random.nextInt(4);
            if (this.isSprinting()) {
                reduction = 3;
            }
        }
        amount -= reduction;
        // The crackiness stage is captured before damage, so the crack sound plays only when a hit
        // moves health into a different stage.
        Crackiness oldCrackiness = this.getCrackiness();
        boolean wasHurt =  super.hurt(source, amount);
        if (wasHurt && this.getCrackiness() != oldCrackiness) {
            float pitch = 1 + (this.random.nextFloat() -
                    this.random.nextFloat()) * 0.2F;
            this.playSound(SoundEvents.IRON_GOLEM_DAMAGE, 1.0F,
                    pitch);
        }
        return wasHurt;
    }

    /**
     * The stage comes from the health ratio, so it tracks max health as well as current health.
     */
    public IronGolemSpecialEntity.Crackiness getCrackiness() {
        return IronGolemSpecialEntity.Crackiness
                .byFraction(this.getHealth() / this.getMaxHealth());
    }

    public enum Crackiness {
        NONE(1.0F),
        STAGE_0(0.75F),
        STAGE_1(0.5F),
        STAGE_2(0.25F);

        /**
         * Sorted ascending by threshold (0.25, 0.5, 0.75, 1.0), so byFraction returns the most
         * damaged stage whose threshold exceeds the ratio.
         */
        private static final List<Crackiness> BY_DAMAGE = Stream
                .of(values())
                .sorted(Comparator.comparingDouble(crackiness ->
                        crackiness.fraction))
                .collect(ImmutableList.toImmutableList());
        private final float fraction;

        Crackiness(float fraction) {
            this.fraction = fraction;
        }

        /**
         * Example: health 40 of 100 gives 0.4; it is not below 0.25 but is below 0.5, so the
         * result is STAGE_1. A ratio of 1.0 matches no entry and falls back to NONE, and 0.9
         * matches NONE through its 1.0 threshold.
         */
        public static IronGolemSpecialEntity.Crackiness
        byFraction(float fraction) {
            for(IronGolemSpecialEntity.Crackiness crackiness : BY_DAMAGE) {
                if (fraction < crackiness.fraction) {
                    return crackiness;
                }
            }
            return NONE;
        }
    }

    /**
     * Moves toward the owner while the follow flag is on. It uses a hysteresis band: it starts
     * beyond startDistance and keeps going until within stopDistance. Both distances are compared
     * squared, so 10 and 5 become 100 and 25.
     */
    static class IronGolemFollowOwner extends Goal {
        private Entity owner;
        private final IronGolemSpecialEntity golem;
        private final double startDistance;
        private final double stopDistance;
        private final double speedModifier;

        public IronGolemFollowOwner(IronGolemSpecialEntity golem,
                                    double startDistance, double stopDistance,
                                    double speedModifier) {
            this.golem = golem;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.speedModifier = speedModifier;
            // Claims only the MOVE control, so the look goals can still run alongside it.
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        /**
         * Caches the owner here for canContinueToUse and tick, which then only check that it is
         * alive and that following is still on.
         */
        public boolean canUse() {
            if (!this.golem.getFollowOwner()) {
                return false;
            } else {
                Entity entity = this.golem.getOwner();
                if (entity != null
                        && entity.isAlive()) {
                    this.owner = entity;
                    return (this.golem.distanceToSqr(this.owner)
                            > this.startDistance * this.startDistance);
                } else {
                    return false;
                }
            }
        }

        public boolean canContinueToUse() {
            if (this.owner != null
                    && this.owner.isAlive()
                    && this.golem.getFollowOwner()) {
                return this.golem.distanceToSqr(this.owner)
                        > this.stopDistance * this.stopDistance;
            } else {
                return false;
            }
        }

        /**
         * Clears the cached owner and halts the path, so the golem does not keep walking after
         * following is turned off.
         */
        public void stop() {
            this.owner = null;
            this.golem.getNavigation().stop();
        }

        /**
         * Re-issues the path every tick, so the route follows an owner who keeps moving.
         */
        public void tick() {
            if (this.owner != null) {
                this.golem.navigation.moveTo(
                        this.owner,
                        this.speedModifier);
            }
        }
    }

    /**
     * Rarely, in daytime, holds out a flower to the nearest other special golem that is not an
     * iron golem, for a fixed duration while looking at it.
     */
    static class OfferFlowerToSpecialGolem extends Goal {
        /**
         * Non-combat conditions limited to 6 blocks; the search box in canUse is additionally
         * limited to 2 blocks vertically.
         */
        private static final TargetingConditions
                OFFER_TARGER_CONTEXT = TargetingConditions.forNonCombat()
                .range(6.0D);
        private final IronGolemSpecialEntity golem;
        private AbstractSpecialGolem otherGolem;
        private int tick;

        public OfferFlowerToSpecialGolem(IronGolemSpecialEntity golem) {
            this.golem = golem;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Daytime is checked first, and then a 1-in-7500 chance per check keeps the costly entity
         * search rare.
         */
        public boolean canUse() {
            if (!this.golem.level().isDay()) {
                return false;
            } else if (this.golem.getRandom().nextInt(7500) != 0) {
                return false;
            } else {
                this.otherGolem = this.golem.level().getNearestEntity(
                        AbstractSpecialGolem.class, OFFER_TARGER_CONTEXT, this.golem,
                        this.golem.getX(), this.golem.getY(), this.golem.getZ(),
                        this.golem.getBoundingBox().inflate(6.0D, 2.0D, 6.0D));
                if (this.otherGolem instanceof IronGolemSpecialEntity) {
                    return false;
                } else {
                    // Objects.equals treats two absent owners as equal, so two unowned golems also
                    // qualify.
                    return this.otherGolem != null
                            && Objects.equals(this.golem.getOwnerUUID(), this.otherGolem.getOwnerUUID());
                }
            }
        }

        public boolean canContinueToUse() {
            return this.tick > 0;
        }

        /**
         * adjustedTickDelay may scale the 400-tick duration, while offerFlower sets the animation
         * counter to a flat 400. The flower depends on the other golem's type; a terracotta
         * golem's own head item is used when it has one, with a poppy as fallback.
         */
        public void start() {
            this.tick = this.adjustedTickDelay(400);
            this.golem.offerFlower(true);
            if (this.otherGolem instanceof TerracottaGolemEntity terracottaGolem) {
                if (!terracottaGolem.getHeadItem().isEmpty()) this.golem
                        .setHandItem(terracottaGolem.getHeadItem());
                else this.golem.setHandItem(Items.POPPY.getDefaultInstance());
            } else if (this.otherGolem instanceof ClayGolemEntity) {
                this.golem.setHandItem(Items.DANDELION.getDefaultInstance());
            } else if (this.otherGolem instanceof SnowGolemSpecialEntity) {
                this.golem.setHandItem(Items.LILY_OF_THE_VALLEY.getDefaultInstance());
            } else if (this.otherGolem instanceof GoldGolemEntity) {
                this.golem.setHandItem(Items.PINK_TULIP.getDefaultInstance());
            } else if (this.otherGolem instanceof DiamondGolemEntity) {
                this.golem.setHandItem(Items.BLUE_ORCHID.getDefaultInstance());
            } else if (this.otherGolem instanceof EmeraldGolemHeadEntity
                    || this.otherGolem instanceof EmeraldGolemChestEntity
                    || this.otherGolem instanceof EmeraldGolemLegsEntity
            ) {
                this.golem.setHandItem(Items.RED_TULIP.getDefaultInstance());
            } else {
                this.golem.setHandItem(Items.POPPY.getDefaultInstance());
            }
        }

        /**
         * Ends the offer on both sides through offerFlower and empties the synced hand item,
         * whether the timer ran out or a higher-priority goal took over.
         */
        public void stop() {
            this.golem.offerFlower(false);
            this.otherGolem = null;
            this.golem.setHandItem(ItemStack.EMPTY);
        }

        /**
         * Keeps facing the other golem at up to 30 degrees per tick and counts down the timer that
         * canContinueToUse checks.
         */
        public void tick() {
            this.golem.getLookControl().setLookAt(
                    this.otherGolem, 30.0F, 30.0F);
            --this.tick;
        }
    }
}
