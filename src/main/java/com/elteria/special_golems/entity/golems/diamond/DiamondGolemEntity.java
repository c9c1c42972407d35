/*
 * Runs a heavy diamond golem that switches between a mobile fighting stance and a seated, immobile
 * stance that buffs nearby allies. A shift-click from the owner, or from anyone on a pumpkin-built
 * golem, calls changeStance. On the server, changeStance stores a pending transition type, a
 * 59-tick transition timer and a 70-tick sitting cooldown in synced entity data. Each server tick
 * counts these down; stanceSystem flips the sitting flag when the transition ends, while a 0–59
 * sitting-hitbox counter slides the head and leg parts. isBusy (seated, transitioning or cooling
 * down) gates goals, rotation, pushing, targeting and hit detection. The client turns the synced
 * timers into animation states.
 */
package com.elteria.special_golems.entity.golems.diamond;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGClientConfig;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.damage.SGDamageTypes;
import com.elteria.special_golems.effect.SGEffects;
import com.elteria.special_golems.entity.AbstractHeavyGolem;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemOwnerHurtByTargetGoal;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.sound.SGSounds;
import com.elteria.special_golems.utility.HeavyBodyRotationControl;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Multipart neutral golem with three child hitboxes: a head and two legs. Its anger state is kept
 * in plain fields, and its stance state lives in synced entity data.
 */
public class DiamondGolemEntity extends AbstractHeavyGolem implements NeutralMob {
    // HEAVY BODY ROTATION CONTROL
    private final HeavyBodyRotationControl heavyBodyRotationControl;

    // ANGER
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(10, 29);
    /**
     * Anger ticks left, seeded from PERSISTENT_ANGER_TIME, which TimeUtil.rangeOfSeconds makes 10
     * to 29 seconds, that is 200 to 580 ticks.
     */
    private int remainingPersistentAngerTime;
    /**
     * UUID of the entity this golem stays angry at. It is null when there is none.
     */
    @Nullable
    private UUID persistentAngerTarget;

    /**
     * Held in a field so aiStep can remove and re-add this exact instance as the golem becomes
     * busy or free. It is never registered in registerGoals.
     */
    private final SpecialGolemTemptGoal golemTemptGoal = new SpecialGolemTemptGoal(this, 1.0D, (itemStack) -> itemStack.is(Items.BLUE_ORCHID));
    /**
     * Added and removed alongside golemTemptGoal by aiStep, so a busy golem neither roams nor
     * drifts back toward blue orchids.
     */
    private final RandomStrollNearOwnerOrFavoriteFlower golemRoamGoal = new RandomStrollNearOwnerOrFavoriteFlower(this, 1.0D, 24, 12, 10, 6, Blocks.BLUE_ORCHID);

    // ANIMATIONS
    public final AnimationState idle_Throne = new AnimationState();
    /**
     * Client-only animation states, driven from synced timers in setupAnimations. The int fields
     * beside them are local latches or countdowns, not synced values.
     */
    public final AnimationState swingingArm = new AnimationState();
    /**
     * Latch with values 0 and 1. It lets swingingArm start only once per swing instead of
     * restarting every tick the synced timer is positive.
     */
    private int swingingArm_Timer = 0;
    public final AnimationState sittingDown = new AnimationState();
    private int sittingDown_Timer = 0;
    public final AnimationState standingUp = new AnimationState();
    private int standingUp_Timer = 0;

    // DATA PARAMETERS
    private static final EntityDataAccessor<Integer> SWINGINGARM_TIMER = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    /**
     * Synced stance data. SITTING_HITBOX runs from 59 (standing) to 0 (fully seated).
     * TRANSITION_TYPE is 0 for none, 1 for pending sit and 2 for pending stand.
     */
    private static final EntityDataAccessor<Boolean> SG_DIAMOND_SITTING = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> SG_DIAMOND_SITTING_YAW = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> SG_DIAMOND_SITTING_COOLDOWN = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> SG_DIAMOND_SITTING_HITBOX = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TRANSITION_TYPE = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TRANSITION_TIMER = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> SG_DIAMOND_PRESSURE = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> SG_DIAMOND_DECOMPRESSION_TIMER = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> SG_DIAMOND_SITTING_DOWN_TIMER = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> SG_DIAMOND_STANDING_UP_TIMER = SynchedEntityData.defineId(DiamondGolemEntity.class, EntityDataSerializers.INT);

    // SUBENTITIES
    private final DiamondGolemPartEntity[] subEntities;
    /**
     * Child hitboxes. partHitBoxPosition moves them every tick from the sitting yaw and the
     * sitting-hitbox counter.
     */
    private final DiamondGolemPartEntity head, right_leg, left_leg;

    // ETC
    private int particlePosition = 0;

    /**
     * Applies the config armor values, raises the cost of pathing through water and fire, and
     * builds the three parts before assigning ids.
     */
    public DiamondGolemEntity(EntityType<? extends DiamondGolemEntity> entityType, Level level) {
        super(entityType, level);
        this.setServerConfigArmorAndToughness(SGServerConfig.SERVER.DIAMOND_ARMOR.get(), SGServerConfig.SERVER.DIAMOND_TOUGHNESS.get());

        this.heavyBodyRotationControl = new HeavyBodyRotationControl(this);
        this.setPathfindingMalus(PathType.WATER, 4.0F);
        this.setPathfindingMalus(PathType.WATER_BORDER, 4.0F);
        this.setPathfindingMalus(PathType.DANGER_FIRE, 3.0F);
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, 9.0F);

        this.head = new DiamondGolemPartEntity(this, "head", 2.0F, 3.6F);
        this.right_leg = new DiamondGolemPartEntity(this, "legs", 2.0F, 0.5F);
        this.left_leg = new DiamondGolemPartEntity(this, "legs", 2.0F, 0.5F);
        this.subEntities = new DiamondGolemPartEntity[]{this.head, this.right_leg, this.left_leg};
        // getAndAdd(length + 1) reserves four consecutive ids. If the counter held n, the golem
        // gets n+1 and setId hands the parts n+2, n+3 and n+4.
        this.setId(ENTITY_COUNTER.getAndAdd(this.subEntities.length + 1) + 1);
    }

    /**
     * Keeps the parts' ids contiguous after the golem's id whenever it is reassigned. This must
     * run after subEntities is assigned, which the constructor guarantees.
     */
    public void setId(int id) {
        super.setId(id);
        for (int i = 0; i < this.subEntities.length; ++i) {
            this.subEntities[i].setId(id + i + 1);
        }
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public DiamondGolemPartEntity[] getParts() {
        return this.subEntities;
    }

    /**
     * Tells the engine to treat getParts as extra hitboxes of this entity.
     */
    public boolean isMultipartEntity() {
        return true;
    }

    /**
     * Replaces the default body-follows-movement turning with HeavyBodyRotationControl's client
     * tick. The animation step passes through unchanged.
     */
    protected float tickHeadTurn(float yRot, float animStep) {
        this.heavyBodyRotationControl.clientTick();
        return animStep;
    }

    /**
     * Reports heaviness to the heavy-golem base class only while the golem is seated.
     */
    @Override
    protected boolean trueHeaviness() {
        return this.getSitting();
    }

    @Override
    protected float weight() {
        return 1.5F;
    }

    @Override
    protected int stabilizationTime() {
        return 100;
    }

    // ------------------------------------ [ANGER FUNCTIONS] ------------------------------------
    public void startPersistentAngerTimer() {
        // Samples a fresh duration from 200 to 580 ticks each time anger starts.
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    public void setRemainingPersistentAngerTime(int time) {
        this.remainingPersistentAngerTime = time;
    }

    public int getRemainingPersistentAngerTime() {
        return this.remainingPersistentAngerTime;
    }

    public void setPersistentAngerTarget(@Nullable UUID target) {
        this.persistentAngerTarget = target;
    }

    @Nullable
    public UUID getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    // ------------------------------------ [ROTATION OPTIONS] ------------------------------------
    public int getMaxHeadXRot() {
        // Order matters here. A busy golem keeps its head level even while aggressive. Otherwise
        // it is 30 degrees when fighting, 0 when carrying a rider and 20 when idle.
        if (isBusy()) {
            return 0;
        } else if (isAggressive()) {
            return 30;
        } else if (this.isVehicle()) {
            return 0;
        } else {
            return 20;
        }
    }

    /**
     * Busy locks the head straight. Combat uses the inherited range, and idle is narrowed to 25
     * degrees.
     */
    @Override
    public int getMaxHeadYRot() {
        if (isBusy()) {
            return 0;
        } else if (this.isAggressive()) {
            return super.getMaxHeadYRot();
        } else {
            return 25;
        }
    }

    // ------------------------------------ [OTHER FUNCTIONS] ------------------------------------
    public float getShadowRadiusReduction() {
        // Shrinks the shadow as the golem sits. A hitbox of 59 reduces it by 0, 0 reduces it by
        // 1.75, and 29 gives (1 − 29/59) × 1.75 ≈ 0.89.
        float seatedFraction = 1.0F - this.getSittingHitbox() / 59.0F;
        return 1.75F * seatedFraction;
    }

    /**
     * Pistons cannot move the golem while it is seated or changing stance.
     */
    @Override
    public PushReaction getPistonPushReaction() {
        if (this.isBusy()) {
            return PushReaction.IGNORE;
        } else return PushReaction.NORMAL;
    }

    // ------------------------------------ [GOALS] ------------------------------------
    protected void registerGoals() {
        // Attack goal with its own cooldown. An attack needs the synced swing timer at zero, melee
        // range and line of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0F, true) {
            protected void checkAndPerformAttack(LivingEntity target) {
                if (DiamondGolemEntity.this.getSwingingTimer() <= 0
                        && this.mob.isWithinMeleeAttackRange(target)
                        && this.mob.getSensing().hasLineOfSight(target)) {

                    // tick lowers this by 1 each server tick, so swings come at most once every 26
                    // ticks. The same synced value starts the client's arm animation.
                    DiamondGolemEntity.this.setSwingingTimer(26);
                    this.mob.swing(InteractionHand.MAIN_HAND);
                    this.mob.doHurtTarget(target);
                }
            }
        });
        // Tempt and roam take priorities 4 and 5, which aiStep fills in dynamically.
        this.goalSelector.addGoal(2, new MoveTowardsTargetGoal(this, 1.0F, 24.0F));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // Target order: the owner's attacker first, then whoever hurt this golem, then players it
        // is angry at or hostile mobs, then the universal-anger reset.
        this.targetSelector.addGoal(1, new SpecialGolemOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
        // Scans every 10 ticks, needs sight, and accepts only players isAngryAt returns true for.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isAngryAt));
        // Scans every 5 ticks without needing sight. It picks Enemy mobs that pass both
        // canAttackTarget and canAttackType.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, (mob) -> {
            return mob instanceof Enemy && this.canAttackTarget(mob) && this.canAttackType(mob.getType());
        }));
        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, false));
    }

    /**
     * Armor and toughness start at zero here. The constructor feeds the configured values to the
     * base class instead. The 0.2 speed must match the value tick restores when the golem stands.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 400.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D)
                .add(Attributes.FOLLOW_RANGE, 20.0D)
                .add(Attributes.STEP_HEIGHT, 1.1D)
                .add(Attributes.ATTACK_DAMAGE, 20.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.MOVEMENT_EFFICIENCY, 0.5D)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.5D);
    }

    // ------------------------------------ [DATA PARAMETERS FUNCTIONS] ------------------------------------
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Defaults describe a standing, idle golem. Note the hitbox of 59, not 0.
        super.defineSynchedData(builder);

        builder.define(SWINGINGARM_TIMER, 0);
        builder.define(SG_DIAMOND_SITTING, false);
        builder.define(SG_DIAMOND_SITTING_YAW, 0.0F);
        builder.define(SG_DIAMOND_SITTING_COOLDOWN, 0);
        // 59 means fully standing, so a fresh golem's parts start collapsed onto its centre.
        builder.define(SG_DIAMOND_SITTING_HITBOX, 59);
        builder.define(TRANSITION_TYPE, 0);
        builder.define(TRANSITION_TIMER, 0);
        builder.define(SG_DIAMOND_PRESSURE, 0.0F);
        builder.define(SG_DIAMOND_DECOMPRESSION_TIMER, 0);
        builder.define(SG_DIAMOND_SITTING_DOWN_TIMER, 0);
        builder.define(SG_DIAMOND_STANDING_UP_TIMER, 0);
    }

    /**
     * Persists anger plus the seated stance, yaw, hitbox and pressure so a reloaded golem resumes
     * its pose.
     */
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);

        this.addPersistentAngerSaveData(compound);
        // SittingYaw is saved so the parts and rotation lock face the same way after loading.
        compound.putBoolean("Sitting", this.getSitting());
        compound.putFloat("SittingYaw", this.getSittingYaw());
        compound.putFloat("SittingHitbox", this.getSittingHitbox());
        compound.putFloat("Pressure", this.getPressure());
        compound.putInt("DecompressionTime", this.getDecompressionTimer());
    }

    /**
     * Restores the fields written by addAdditionalSaveData under the same keys.
     */
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);

        this.readPersistentAngerSaveData(this.level(), compound);
        // Timers written in defineSynchedData but not read here start again from their defaults
        // after loading.
        this.setSitting(compound.getBoolean("Sitting"));
        this.setSittingYaw(compound.getFloat("SittingYaw"));
        this.setSittingHitbox(compound.getInt("SittingHitbox"));
        this.setPressure(compound.getFloat("Pressure"));
        this.setDecompressionTimer(compound.getInt("DecompressionTime"));
    }

    /**
     * Sprint particles need horizontal speed above about 0.0005 blocks per tick (squared threshold
     * 2.5e-7), and then appear on roughly 1 tick in 6.
     */
    public boolean canSpawnSprintParticle() {
        return this.getDeltaMovement().horizontalDistanceSqr() > 2.500000277905201E-7D && this.random.nextInt(6) == 0;
    }

    // ----- GETTERS AND SETTERS -----
        // Swinging Timer
    public int getSwingingTimer() {
        // Every accessor below reads or writes synced entity data. The server sets the values in
        // tick or changeStance, and the client reads them in setupAnimations.
        return this.entityData.get(SWINGINGARM_TIMER);
    }

    public void setSwingingTimer(int value) {
        this.entityData.set(SWINGINGARM_TIMER, value);
    }

        // Sitting
    public boolean getSitting() {
        // Lags the visible pose during a transition. It changes only when stanceSystem finishes
        // the transition timer.
        return this.entityData.get(SG_DIAMOND_SITTING);
    }

    public void setSitting(boolean value) {
        this.entityData.set(SG_DIAMOND_SITTING, value);
    }

        // Sitting Yaw
    public float getSittingYaw() {
        // Captured from the body yaw when sitting down. It orients the parts, the particles and
        // the rotation lock.
        return this.entityData.get(SG_DIAMOND_SITTING_YAW);
    }

    public void setSittingYaw(float value) {
        this.entityData.set(SG_DIAMOND_SITTING_YAW, value);
    }

        // Cooldown
    public int getSittingCooldown() {
        // Set to 70, 11 ticks longer than the 59-tick transition, so the golem stays busy briefly
        // after the stance flips.
        return this.entityData.get(SG_DIAMOND_SITTING_COOLDOWN);
    }

    public void setSittingCooldown(int value) {
        this.entityData.set(SG_DIAMOND_SITTING_COOLDOWN, value);
    }

        // Hitbox Height
    public int getSittingHitbox() {
        // Counter from 0 (seated) to 59 (standing). Each server tick moves it one step, so a full
        // change takes 59 ticks.
        return this.entityData.get(SG_DIAMOND_SITTING_HITBOX);
    }

    public void setSittingHitbox(int value) {
        this.entityData.set(SG_DIAMOND_SITTING_HITBOX, value);
    }

        // Transition Type
    public int getTransitionType() {
        // Pending stance change for stanceSystem. It is reset to 0 once applied.
        return this.entityData.get(TRANSITION_TYPE);
    }

    public void setTransitionType(int value) {
        this.entityData.set(TRANSITION_TYPE, value);
    }

        // Transition Timer
    public int getTransitionTimer() {
        return this.entityData.get(TRANSITION_TIMER);
    }

    public void setTransitionTimer(int value) {
        this.entityData.set(TRANSITION_TIMER, value);
    }

        // Pressure
    public float getPressure() {
        // Capped at 20 by pressureSystem every tick. hurt adds it to incoming pressure damage.
        return this.entityData.get(SG_DIAMOND_PRESSURE);
    }

    public void setPressure(float value) {
        this.entityData.set(SG_DIAMOND_PRESSURE, value);
    }

        // Decompression Timer
    public int getDecompressionTimer() {
        // Ticks left before pressure starts to decay. hurt resets it to 40 on each pressure hit.
        return this.entityData.get(SG_DIAMOND_DECOMPRESSION_TIMER);
    }

    public void setDecompressionTimer(int value) {
        this.entityData.set(SG_DIAMOND_DECOMPRESSION_TIMER, value);
    }

        // Sitting Down Timer
    public int getSittingDownTimer() {
        // changeStance sets this to 1, and tick clears it. While it is positive, setupAnimations
        // starts the sit-down animation.
        return this.entityData.get(SG_DIAMOND_SITTING_DOWN_TIMER);
    }

    public void setSittingDownTimer(int value) {
        this.entityData.set(SG_DIAMOND_SITTING_DOWN_TIMER, value);
    }

        // Standing Up Timer
    public int getStandingUpTimer() {
        // Same one-tick pulse as the sitting-down timer, but it triggers the stand-up animation.
        return this.entityData.get(SG_DIAMOND_STANDING_UP_TIMER);
    }

    public void setStandingUpTimer(int value) {
        this.entityData.set(SG_DIAMOND_STANDING_UP_TIMER, value);
    }

    // ------------------------------------ [TICK FUNCTIONS] ------------------------------------
        // ATTACK HITBOX
    protected AABB getAttackBoundingBox() {
        // Grows the attack box by 0.5 on every side, adding reach for this large body.
        return super.getAttackBoundingBox().inflate(0.5D, 0.5D, 0.5D);
    }

    /**
     * Anger updates run only on the server. Part positioning runs on both sides so the client's
     * hitboxes follow the body.
     */
    public void aiStep() {
        super.aiStep();

        // The true argument is passed through to NeutralMob's anger update.
        if (!this.level().isClientSide) {
            this.updatePersistentAnger((ServerLevel) this.level(), true);
        }

        // A no-AI golem skips part placement and goal swapping, so its parts stay where they last
        // were.
        if (!this.isNoAi()) {
            this.partHitBoxPosition();
            this.head.partPushEntities();

            if (!this.level().isClientSide) {
                // Tempt and roam are dropped while the golem is busy and re-added once it is free,
                // which keeps a seated golem from pathing.
                if (this.isBusy()) {
                    this.goalSelector.removeGoal(this.golemTemptGoal);
                    this.goalSelector.removeGoal(this.golemRoamGoal);
                } else {
                    this.goalSelector.addGoal(4, this.golemTemptGoal);
                    this.goalSelector.addGoal(5, this.golemRoamGoal);
                }
            }
        }
    }

        // PART HITBOX POSITIONING
    private void partHitBoxPosition() {
        // Stores last tick's positions before moving the parts, so rendering and collision can
        // interpolate between the two.
        this.head.setOldPosAndRot();
        this.right_leg.setOldPosAndRot();
        this.left_leg.setOldPosAndRot();

        // Pitch is forced to 0, so this is a flat unit vector for the stored yaw.
        Vec3 lookDirection = Vec3.directionFromRotation(0.0F, getSittingYaw());
        // 1 when standing and 0 when fully seated; seatedFraction is its complement. Example: a
        // hitbox of 59 gives 1 and 0, so every part sits on the golem's own x/z.
        double standingFraction = this.getSittingHitbox() / 59.0D;
        // Same ratio as standingFraction's complement, used to scale horizontal offsets.
        double seatedFraction = 1.0D - this.getSittingHitbox() / 59.0D;
        // Seated leg positions: 0.25 behind the facing direction plus 0.65 to either side along
        // the perpendicular (-z, 0, x). Scaled by seatedFraction, they collapse to the centre when
        // standing.
        Vec3 rightOffset = lookDirection.normalize().scale(-0.25D).add(new Vec3(-lookDirection.z, 0.0D, lookDirection.x).normalize().scale(0.65F));
        Vec3 leftOffset = lookDirection.normalize().scale(-0.25D).add(new Vec3(-lookDirection.z, 0.0D, lookDirection.x).normalize().scale(-0.65F));

        // Seated, the head is 1.85 behind along the sitting yaw at ground level; standing, it is
        // centred and raised 1.25.
        this.head.setPos(this.getX() + lookDirection.x * (-1.85D * seatedFraction), this.getY() + (1.25D * standingFraction), this.getZ() + lookDirection.z * (-1.85D * seatedFraction));
        // Legs always stay at the golem's feet height. Only their x and z spread with
        // seatedFraction.
        this.right_leg.setPos(this.getX() + rightOffset.x * seatedFraction, this.getY(), this.getZ() + rightOffset.z * seatedFraction);
        this.left_leg.setPos(this.getX() + leftOffset.x * seatedFraction, this.getY(), this.getZ() + leftOffset.z * seatedFraction);
    }

        // ACTUAL TICKING
    public void tick() {
        // Animation states exist only on the client. Every state change below is server-side.
        super.tick();

        // Client side only turns synced values into animation states.
        if (this.level().isClientSide) {
            this.setupAnimations();
        }

        if (!this.level().isClientSide) {
            // Zero base speed while seated backs up isImmobile and the navigation stop below.
            // Standing restores the 0.2 from createAttributes.
            AttributeInstance movementSpeed = this.getAttribute(Attributes.MOVEMENT_SPEED);
            if (movementSpeed != null) {
                if (this.getSitting()) {
                    movementSpeed.setBaseValue(0.0D);
                } else movementSpeed.setBaseValue(0.2D);
            }

            // A dying golem freezes its timers and stance.
            if (this.isAlive()) {
                // DECREMENT SWINGING AND COOLDOWN TIMERS
                if (this.getSwingingTimer() > 0) this.setSwingingTimer(this.getSwingingTimer() - 1);
                // Counts down to zero. While positive, the golem stays busy.
                if (this.getSittingCooldown() > 0) this.setSittingCooldown(this.getSittingCooldown() - 1);

                // BASIC SITTING HITBOX RESETTING AND PARTICLES
                if (this.getTransitionTimer() > 0) {
                    // With a transition running, a still-true sitting flag means the golem is
                    // standing up.
                    if (this.getSitting()) {
                        // Resets the sit-down particle sweep so the next sit-down starts from the
                        // front.
                        this.particlePosition = 0;
                        // Any rider is thrown off as soon as standing up begins.
                        Entity firstPassenger = this.getFirstPassenger();
                        if (firstPassenger != null) firstPassenger.unRide();
                        // Dust from the feet during ticks 46 down to 41 of the stand-up, 0.6
                        // behind and 2 to each side.
                        if (this.getTransitionTimer() <= 46 && this.getTransitionTimer() >= 41) {
                            // Same flat facing vector as partHitBoxPosition, from the stored yaw.
                            Vec3 lookDirection = Vec3.directionFromRotation(0.0F, getSittingYaw());
                            Vec3 rightOffset = lookDirection.normalize().scale(-0.6D).add(new Vec3(-lookDirection.z, 0.0D, lookDirection.x).normalize().scale(2.0D));
                            Vec3 leftOffset = lookDirection.normalize().scale(-0.6D).add(new Vec3(-lookDirection.z, 0.0D, lookDirection.x).normalize().scale(-2.0D));
                            // Uses the block beneath for the particle texture, or dirt when
                            // airborne.
                            BlockState groundBlock = this.onGround() ? this.getBlockStateOn() : Blocks.DIRT.defaultBlockState();
                            BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.BLOCK, groundBlock);
                            if (this.level() instanceof ServerLevel serverLevel) {
                                serverLevel.sendParticles(blockParticle, this.getX() + rightOffset.x, this.getY(), this.getZ() + rightOffset.z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
                                serverLevel.sendParticles(blockParticle, this.getX() + leftOffset.x, this.getY(), this.getZ() + leftOffset.z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
                            }
                        }
                        // Standing up, the counter climbs toward 59 and is clamped there.
                        this.setSittingHitbox(Math.min(59, this.getSittingHitbox() + 1));
                    } else {
                        // Sitting down (the flag is still false), dust shows while the transition
                        // timer is between 42 and 32 inclusive, which is 11 ticks.
                        if (this.getTransitionTimer() <= 42 && this.getTransitionTimer() >= 32) {
                            // Counts 1 to 11 across that window to sweep the dust along the body.
                            this.particlePosition = this.particlePosition + 1;
                            // Forward offset shrinks 0.2 per tick: 1.2 on the first tick, 0.0 on
                            // the seventh and −0.8 on the eleventh, so the dust moves from front
                            // to back.
                            float pushForwardPosition = 1.4F - this.particlePosition * 0.2F;
                            Vec3 lookDirection = Vec3.directionFromRotation(0.0F, getSittingYaw());
                            Vec3 rightOffset = lookDirection.normalize().scale(pushForwardPosition).add(new Vec3(-lookDirection.z, 0.0D, lookDirection.x).normalize().scale(2.0D));
                            Vec3 leftOffset = lookDirection.normalize().scale(pushForwardPosition).add(new Vec3(-lookDirection.z, 0.0D, lookDirection.x).normalize().scale(-2.0D));
                            BlockState groundBlock = this.onGround() ? this.getBlockStateOn() : Blocks.DIRT.defaultBlockState();
                            BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.BLOCK, groundBlock);
                            if (this.level() instanceof ServerLevel serverLevel) {
                                serverLevel.sendParticles(blockParticle, this.getX() + rightOffset.x, this.getY(), this.getZ() + rightOffset.z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
                                serverLevel.sendParticles(blockParticle, this.getX() + leftOffset.x, this.getY(), this.getZ() + leftOffset.z, 2, 0.0D, 0.0D, 0.0D, 0.0D);
                            }
                        }
                        // Sitting down, the counter drops toward 0 and is clamped there.
                        this.setSittingHitbox(Math.max(0, this.getSittingHitbox() - 1));
                    }
                } else {
                    // With no transition, the counter settles toward the stance the flag now
                    // holds.
                    this.particlePosition = 0;
                    // Seated settles to 0, standing settles to 59.
                    if (this.getSitting()) {
                        this.setSittingHitbox(Math.max(0, this.getSittingHitbox() - 1));
                    } else this.setSittingHitbox(Math.min(59, this.getSittingHitbox() + 1));
                }

                // FUNCTIONS AND SYSTEMS
                this.grantUnbreakableEffect();
                // Pressure runs before stanceSystem, so a stance flip only takes effect on the
                // next tick's hitbox update.
                this.pressureSystem();
                // Consumes the transition timer after the hitbox and particle steps have read it
                // this tick.
                this.stanceSystem();

                // ROTATION LOCKING
                if (this.isBusy()) {
                    // While busy, the golem's body, head and yaw are pinned to the stored sitting
                    // yaw and it cancels any path.
                    this.setXRot(0.0F);
                    this.setYRot(this.getSittingYaw());
                    this.setYHeadRot(this.getSittingYaw());
                    this.setYBodyRot(this.getSittingYaw());
                    // Stops any path begun before the golem became busy.
                    this.getNavigation().stop();
                }

                // TICKING
                this.setSittingDownTimer(Math.max(0, this.getSittingDownTimer() - 1));
                // Clears the one-tick animation pulses after every other system has seen them.
                this.setStandingUpTimer(Math.max(0, this.getStandingUpTimer() - 1));
            }
        }
    }

    // ------------------------------------ [OTHER FUNCTIONS] RIDING, HITBOXES AND TARGETING WHILE SITTING ------------------------------------
    @Override
    public Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTicks) {
        // Seated riders sit 0.5 above the golem's origin instead of at the standing attachment
        // point.
        if (this.getSitting()) return new Vec3(0.0D, 0.5D, 0.0D);
        return super.getPassengerAttachmentPoint(passenger, dimensions, partialTicks);
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // A seated rider is put down 4.2 below the top of the current bounding box, at the golem's
        // x and z.
        if (this.getSitting()) return new Vec3(this.getX(),this.getBoundingBox().maxY - 4.2D, this.getZ());
        return super.getDismountLocationForPassenger(passenger);
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // Expands culling by 2 on every side so parts placed up to 1.85 away from the body keep
        // rendering.
        return super.getBoundingBoxForCulling().inflate(2.0F);
    }

    @Override
    public boolean canBeHitByProjectile() {
        // Projectiles pass the main body while the golem is busy.
        if (this.isBusy()) return false;
        return super.canBeHitByProjectile();
    }

    @Override
    public boolean isPickable() {
        // The main body cannot be targeted by the crosshair while busy.
        if (this.isBusy()) return false;
        return super.isPickable();
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // No attacks while busy. Otherwise the decision goes to canAttackTarget.
        if (this.isBusy()) return false;
        return this.canAttackTarget(target);
    }

    @Override
    protected void doPush(Entity entity) {
        // A busy golem skips the whole push, including the inherited collision push, so it cannot
        // be shoved.
        if (!this.isBusy()) {
            if (entity instanceof LivingEntity target) {
                if (this.canAttackTarget(target) && this.canAttackType(target.getType())) {
                    // Chance per push: 1 in 100 for a player, 1 in 40 otherwise. The target is
                    // only set for Enemy entities.
                    int bound = target instanceof Player ? 100 : 40;
                    if (entity instanceof Enemy && this.getRandom().nextInt(bound) == 0) {
                        this.setTarget(target);
                    }
                }
            }
            // Inherited push still runs for every entity when the golem is not busy.
            super.doPush(entity);
        }
    }

    @Override
    public boolean isImmobile() {
        // Busy golems report immobile even without the zero speed.
        if (this.isBusy()) {
            return true;
        } else return super.isImmobile();
    }

    // ------------------------------------ [DIAMOND GOLEM SYSTEM FUNCTIONS] ------------------------------------
    public boolean isBusy() {
        // True while seated, while changing stance, and for the cooldown's 11 extra ticks after a
        // transition.
        return this.getSitting() || this.getTransitionTimer() > 0 || this.getSittingCooldown() > 0;
    }

    /**
     * Client animation driver. It reads synced timers and keeps local 60-tick windows so the pose
     * animations play out fully.
     */
    private void setupAnimations() {
        // The latch starts the swing once when the synced timer turns positive and stops it once
        // when the timer reaches zero.
        if (this.getSwingingTimer() > 0 && this.swingingArm_Timer == 0) {
            this.swingingArm.start(this.tickCount);
            this.swingingArm_Timer = 1;
        } else if (this.getSwingingTimer() <= 0 && this.swingingArm_Timer == 1) {
            this.swingingArm.stop();
            this.swingingArm_Timer = 0;
        }

        // Pulse from changeStance. It opens a 60-tick window and cancels the sitting and idle
        // poses.
        if (this.getStandingUpTimer() > 0) {
            this.standingUp.start(this.tickCount);
            this.standingUp_Timer = 60;
            this.sittingDown.stop();
            this.idle_Throne.stop();
        }

        // Sit-down pulse: opens a 60-tick window, cancels stand-up and starts the throne idle
        // under the sit-down.
        if (this.getSittingDownTimer() > 0) {
            this.sittingDown.start(this.tickCount);
            this.sittingDown_Timer = 60;
            this.standingUp.stop();
            this.idle_Throne.start(this.tickCount);
        }

        // Within the window the flag still holds the old stance, so the idle pose follows the
        // stance being entered: stopped when standing up, started when sitting down.
        if (this.sittingDown_Timer > 0 || this.standingUp_Timer > 0) {
            if (this.getSitting())  this.idle_Throne.stop();
            else this.idle_Throne.start(this.tickCount);
        } else {
            if (this.getSitting()) {
                this.idle_Throne.start(this.tickCount);
                this.sittingDown.stop();
            } else {
                this.idle_Throne.stop();
                this.standingUp.stop();
            }
        }

        // Window counters drop 1 per client tick and stop at 0.
        this.sittingDown_Timer = Math.max(0, this.sittingDown_Timer - 1);
        this.standingUp_Timer = Math.max(0, this.standingUp_Timer - 1);
    }

    /**
     * Applies only when fully seated and settled, with no transition and no cooldown.
     */
    protected void grantUnbreakableEffect() {
        if (this.getSitting() && this.getTransitionTimer() <= 0 && this.getSittingCooldown() <= 0) {
            // Box is 48 wide on x and z and ±14.4 tall, centred on the golem.
            double radius = 24.0D;
            Vec3 center = new Vec3(this.getX(), this.getY(), this.getZ());
            // Degenerate box at the centre, grown by the radius.
            AABB area = new AABB(center, center).inflate(radius, radius * 0.6D, radius);
            // Allies: the owner; special golems and tamed animals sharing this owner; team allies;
            // and, for a pumpkin-built golem, players, other pumpkin-built golems, tamed animals
            // and player-made iron golems.
            List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class, area, livingEntity ->
                    livingEntity != this && (
                        livingEntity.getUUID().equals(this.getOwnerUUID()) ||
                        livingEntity instanceof AbstractSpecialGolem golem && Objects.equals(this.getOwnerUUID(), golem.getOwnerUUID()) ||
                        (livingEntity instanceof TamableAnimal animal && Objects.equals(this.getOwnerUUID(), animal.getOwnerUUID())) ||
                        (this.wasCarvedPumpkinUsed() && livingEntity instanceof Player) ||
                        (this.wasCarvedPumpkinUsed() && livingEntity instanceof AbstractSpecialGolem golem2 && golem2.wasCarvedPumpkinUsed()) ||
                        (this.wasCarvedPumpkinUsed() && (livingEntity instanceof TamableAnimal animal2 && animal2.isTame())) ||
                        (this.wasCarvedPumpkinUsed() && livingEntity instanceof IronGolem ironGolem && ironGolem.isPlayerCreated()) ||
                        this.isAlliedTo(livingEntity)));
            // Diamond golems never buff each other, even when they share an owner.
            entities.removeIf(livingEntity -> livingEntity instanceof DiamondGolemEntity);
            // Reapplied every tick with 39 ticks and no particles or icon, so the buff lapses
            // about 2 seconds after the golem stops being settled or an ally leaves.
            for (LivingEntity teammate : entities) teammate.addEffect(new MobEffectInstance(SGEffects.UNBREAKABLE_EFFECT, 39, 0, false, false, false));
        }
    }

    /**
     * Transition state machine: count the timer down, and only once it is zero apply the pending
     * type and clear it.
     */
    protected void stanceSystem() {
        // Lowers the transition timer by one this tick.
        if (this.getTransitionTimer() > 0) {
            this.setTransitionTimer(this.getTransitionTimer() - 1);
        } else {
            // Type 1 commits sitting and type 2 commits standing. Type 0 leaves the flag alone.
            if (this.getTransitionType() == 1) {
                this.setSitting(true);
                this.setTransitionType(0);
            } else if (this.getTransitionType() == 2) {
                this.setSitting(false);
                this.setTransitionType(0);
            }
        }
    }

    /**
     * Pressure is clamped to 20. It holds while the decompression timer runs, then falls by 0.175
     * per tick; from 20 that takes about 115 ticks.
     */
    protected void pressureSystem() {
        // Clamp first, so values raised by hurt or loaded from save never exceed 20.
        this.setPressure(Math.min(20.0F, this.getPressure()));
        // Decay waits until the decompression timer has run out.
        if (this.getDecompressionTimer() > 0) this.setDecompressionTimer(Math.max(0, this.getDecompressionTimer() - 1));
        else this.setPressure(Math.max(0.0F, this.getPressure() - 0.175F));
    }

    /**
     * Runs on both sides from mobInteract. The server changes the state and plays the sound, and
     * the client shows the optional help message.
     */
    protected void changeStance(Player player) {
        // The flag still holds the current stance, so true means the golem is about to stand.
        if (this.getSitting()) {
            // State changes are server-only and reach the client through synced data.
            if (!this.level().isClientSide) {
                // One-tick pulse for the client animation, 70 ticks busy, 59-tick transition, then
                // type 2 commits standing.
                this.setStandingUpTimer(1);
                this.setSittingCooldown(70);
                // 59 matches the hitbox range, so the parts finish moving as the transition ends.
                this.setTransitionTimer(59);
                this.setTransitionType(2);
                this.playSound(SGSounds.DIAMOND_STAND.get(), 1.0F, 1.0F);
            }

            // Client-side help text, shown only when the client config enables it.
            if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) player.displayClientMessage(Component.translatable("help_messages.diamond_golem.stance.standing", this.getDisplayName()), true);

        } else {
            if (!this.level().isClientSide) {
                // Freezes the current body yaw as the seat orientation before anything else reads
                // it.
                this.setSittingYaw(this.yBodyRot);
                this.setSittingDownTimer(1);
                this.setSittingCooldown(70);
                this.setTransitionTimer(59);
                this.setTransitionType(1);
                this.playSound(SGSounds.DIAMOND_SIT.get(), 1.0F, 1.0F);
            }

            if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) player.displayClientMessage(Component.translatable("help_messages.diamond_golem.stance.sitting", this.getDisplayName()), true);
        }
    }

    // ------------------------------------ [COMBAT, INTERACTION AND SOUNDS] ------------------------------------
    private float getAttackDamage() {
        // Reads the attribute, including modifiers, and narrows it to float.
        return (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    /**
     * Custom melee hit: randomized damage, a small upward lift and enchantment post-attack
     * effects.
     */
    public boolean doHurtTarget(Entity entity) {
        // Attribute value, 20 by default.
        float baseDamage = this.getAttackDamage();
        // Half the base plus a random 0 to base−1. At 20 this gives 10 to 29. A base that
        // truncates to 0 is used as is, avoiding nextInt(0).
        float damage = (int) baseDamage > 0 ? baseDamage / 2.0F + this.random.nextInt((int) baseDamage) : baseDamage;
        DamageSource damageSource = this.damageSources().mobAttack(this);
        boolean wasHurt = entity.hurt(damageSource, damage);

        if (wasHurt) {
            // Non-living targets count as having no knockback resistance.
            double knockbackResistance = entity instanceof LivingEntity livingEntity ? livingEntity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) : 0.0D;
            // Clamped at 0, so a resistance above 1 cannot pull the target down.
            double knockbackFactor = Math.max(0.0D, 1.0D - knockbackResistance);
            // Only vertical knockback: a 0.25 upward boost scaled by the target's remaining
            // knockback susceptibility.
            entity.setDeltaMovement(entity.getDeltaMovement().add(0.0D, 0.25D * knockbackFactor, 0.0D));
            if (this.level() instanceof ServerLevel serverLevel) {
                EnchantmentHelper.doPostAttackEffects(serverLevel, entity, damageSource);
            }
        }

        // Plays whether or not the hit landed.
        this.playSound(SGSounds.DIAMOND_ATTACK.get(), 1.0F, 1.0F);
        return wasHurt;
    }

    /**
     * Order of checks: diamond repair, then stance toggle, then mounting. Anything unmatched
     * passes.
     */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // ownerUUID may be null, in which case isOwner is false.
        UUID ownerUUID = this.getOwnerUUID();
        boolean isOwner = player.getUUID().equals(ownerUUID);
        ItemStack heldItem = player.getItemInHand(hand);

        // Anyone can repair with a diamond.
        if (heldItem.is(Items.DIAMOND)) {
            // Diamond heals 20. It is spent only if health actually rose, so at full health the
            // click falls through to the later checks.
            float previousCurrentHealth = this.getHealth();
            this.heal(20.0F);
            if (this.getHealth() > previousCurrentHealth) {
                // Pitch varies randomly between 0.8 and 1.2.
                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.DIAMOND_REPAIR.get(), 1.0F, pitch);
                // Uses up one diamond.
                heldItem.consume(1, player);
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }
        }

        // Stance toggle needs the owner, or any player for a pumpkin-built golem, sneaking while
        // no transition or cooldown is running.
        if ((isOwner || this.wasCarvedPumpkinUsed()) && player.isShiftKeyDown() && this.getTransitionTimer() <= 0 && this.getSittingCooldown() <= 0) {
            this.changeStance(player);
            return InteractionResult.SUCCESS_NO_ITEM_USED;
        }

        // Mounting: a settled seated golem can be sat on directly. A free standing golem can be
        // mounted only from more than 4.2 above its feet.
        if (isOwner || this.wasCarvedPumpkinUsed()) {
            // Blocked while a transition or the cooldown is running.
            if (this.getSitting() && this.getTransitionTimer() <= 0  && this.getSittingCooldown() <= 0) {
                // Players already riding it fall through to PASS.
                if (player.getVehicle() != this) {
                    if (!this.level().isClientSide) player.startRiding(this, true);
                    return InteractionResult.SUCCESS_NO_ITEM_USED;
                }
            } else if (!this.isBusy() && player.getY() > this.getY() + 4.2F && player.getVehicle() != this) {
                // Forced mount, server-side only. The client still reports success.
                if (!this.level().isClientSide) player.startRiding(this, true);
                return InteractionResult.SUCCESS_NO_ITEM_USED;
            }
        }

        // Other players, and blocked cases, fall through to the default interaction.
        return InteractionResult.PASS;
    }

    /**
     * Reuses the iron golem step sound, pitched down to 0.9.
     */
    protected void playStepSound(BlockPos pos, BlockState block) {
        this.playSound(SoundEvents.IRON_GOLEM_STEP, 1.0F, 0.9F);
    }

    /**
     * Sound is the same for every damage source.
     */
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SGSounds.DIAMOND_HURT.get();
    }

    /**
     * Plays the golem's own death sound.
     */
    protected SoundEvent getDeathSound() {
        return SGSounds.DIAMOND_DIE.get();
    }

    /**
     * Pressure hits stack: with pressure 0, two 10-point hits give 10 then 11.5 damage and leave
     * pressure at 3.0. Other damage is cut to 60% while seated.
     */
    public boolean hurt(DamageSource source, float amount) {
        // Pressure damage is checked first, so the seated reduction never applies to it.
        if (source.is(SGDamageTypes.DIAMOND_GOLEM_PRESSURE)) {
            // Gain comes from the raw amount, before the stored pressure is added.
            float pressureGain = amount * 0.15F;
            // Adds the pressure stored before this hit.
            amount = amount + this.getPressure();
            this.setPressure(this.getPressure() + pressureGain);
            // Each pressure hit restarts the 40-tick hold before decay.
            this.setDecompressionTimer(40);
        } else if (this.getSitting()) {
            // Applies to every non-pressure source while seated, including during a stand-up while
            // the flag is still true.
            amount = amount * 0.6F;
        }

        // Stage is taken before the hit so a crack sound plays only when health crosses a
        // threshold.
        Crackiness previousCrackiness = this.getCrackiness();
        boolean wasHurt = super.hurt(source, amount);
        // Plays only if the hit landed and the stage changed.
        if (wasHurt && this.getCrackiness() != previousCrackiness) {
            float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
            this.playSound(SGSounds.DIAMOND_BREAK.get(), 1.0F, pitch);
        }
        return wasHurt;
    }

    /**
     * Maps health divided by max health to a crack stage.
     */
    public Crackiness getCrackiness() {
        // Fraction of max health that remains.
        return Crackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }

    /**
     * Crack stages by remaining health fraction. Each value is the upper bound, exclusive, of its
     * stage.
     */
    public enum Crackiness {
        /**
         * Full health matches no bound, so byFraction falls back to this.
         */
        NONE(1.0F),
        /**
         * Health fractions from 0.6675 up to but not including 0.8325.
         */
        STAGE_0(0.8325F),
        STAGE_1(0.6675F),
        /**
         * Health fractions from 0.3325 up to but not including 0.5.
         */
        STAGE_2(0.5F),
        STAGE_3(0.3325F),
        /**
         * Worst stage, below about one sixth of health.
         */
        STAGE_4(0.1675F);

        /**
         * Sorted ascending so byFraction finds the tightest bound first.
         */
        private static final List<Crackiness> BY_DAMAGE = Stream.of(values()).sorted(Comparator.comparingDouble(crackiness -> crackiness.fraction)).collect(ImmutableList.toImmutableList());
        /**
         * Exclusive upper bound of the stage.
         */
        private final float fraction;

        Crackiness(float fraction) {
            this.fraction = fraction;
        }

        /**
         * Returns the first stage whose bound exceeds the fraction. For example 0.6 skips 0.1675,
         * 0.3325 and 0.5 and gives STAGE_1, while 1.0 matches none and gives NONE.
         */
        public static Crackiness byFraction(float fraction) {
            for (Crackiness crackiness : BY_DAMAGE) {
                if (fraction < crackiness.fraction) return crackiness;
            }

            // Reached only for fractions of 1.0 or more.
            return NONE;
        }
    }
}
