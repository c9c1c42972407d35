/*
 * Defines a heavy, multipart gold golem that is neutral toward players, hunts hostile mobs and
 * fights with a delayed laser beam instead of melee hits. GoldGolemAttackGoal starts an attack by
 * setting a synced countdown to 90. Each server tick the entity counts it down and saves the
 * target's eye position and yaw while the counter is at least 60. The aim is frozen on those saved
 * values between 59 and 41, and the beam fires once the counter reaches 45. The same synced
 * counter drives the client attack animation and the per-tick offset of the head hitbox part.
 * Apart from the laser, a fall of more than 8 blocks crushes non-allied living entities beneath
 * it, gold ingots heal it, and its crack stage follows its health fraction.
 */
package com.elteria.special_golems.entity.golems.gold;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.damage.SGDamageTypes;
import com.elteria.special_golems.entity.AbstractHeavyGolem;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemOwnerHurtByTargetGoal;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.particle.SGParticles;
import com.elteria.special_golems.sound.SGSounds;
import com.elteria.special_golems.utility.HeavyBodyRotationControl;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;

public class GoldGolemEntity extends AbstractHeavyGolem implements NeutralMob {

    private final HeavyBodyRotationControl heavyBodyRotationControl;

    /**
     * Returns animStep without calling super, so the default head-driven body turning is skipped
     * and body yaw is left to heavyBodyRotationControl, created in the constructor.
     */
    @Override
    protected float tickHeadTurn(float yRot, float animStep) {
        this.heavyBodyRotationControl.clientTick();
        return animStep;
    }

    @Override
    protected float weight() {
        return 4.0f;
    }
    @Override
    protected int stabilizationTime() {
        return 60;
    }
    public GoldGolemEntity(EntityType<? extends GoldGolemEntity> entityType, Level level) {
        super(entityType, level);
        // Set the golem absorbed armor and toughness
        this.setServerConfigArmorAndToughness(SGServerConfig.SERVER.GOLD_ARMOR.get(), SGServerConfig.SERVER.GOLD_TOUGHNESS.get());
        // Init the golem body rotation control
        this.heavyBodyRotationControl = new HeavyBodyRotationControl(this);
        // Add pathfinding malus
        this.setPathfindingMalus(PathType.WATER, 6.0F);
        this.setPathfindingMalus(PathType.WATER_BORDER, 6.0F);
        // Create entity parts and set part entity id
        this.head = new GoldGolemPartEntity(this, "head", 0.8F, 1.4F);
        // subEntities must be assigned before the setId call below, because the setId override
        // loops over it to renumber the parts.
        this.subEntities = new GoldGolemPartEntity[]{this.head};
        // Reserves length+1 ids from the shared entity counter: getAndAdd returns the old value n
        // and advances it by 2, so the body takes n+1 and the head takes n+2, right after the
        // body.
        this.setId(ENTITY_COUNTER.getAndAdd(this.subEntities.length + 1) + 1);
    }
    @Override
    public void setId(int id) {
        super.setId(id);
        for (int i = 0; i < this.subEntities.length; i++)
            subEntities[i].setId(id + i + 1);
    }

    /**
     * Returning true makes NeoForge treat the golem as multipart and read its part entities from
     * getParts.
     */
    @Override
    public boolean isMultipartEntity() {
        return true;
    }
    /**
     * Holds only the head; a part's index in this array fixes its id offset in setId.
     */
    private final GoldGolemPartEntity[] subEntities;
    private final GoldGolemPartEntity head;
    public GoldGolemPartEntity[] getSubEntities() {
        return subEntities;
    }
    @Override
    public PartEntity<?>[] getParts() {
        return subEntities;
    }

    /**
     * TimeUtil turns the 40 to 59 second range into ticks, so each sampled anger timer lasts 800
     * to 1180 ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(40, 59);
    /**
     * NeutralMob anger state, counted down by updatePersistentAnger in aiStep and written to save
     * data through addPersistentAngerSaveData.
     */
    private int remainingPersistentAngerTime;
    @Nullable
    private java.util.UUID persistentAngerTarget;

    public void startPersistentAngerTimer() {
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
    }
    public void setRemainingPersistentAngerTime(int time) {
        this.remainingPersistentAngerTime = time;
    }
    public int getRemainingPersistentAngerTime() {
        return this.remainingPersistentAngerTime;
    }
    public void setPersistentAngerTarget(@Nullable java.util.UUID target) {
        this.persistentAngerTarget = target;
    }
    @Nullable
    public java.util.UUID getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }
    /**
     * Routes vanilla attack checks through canAttackTarget, the same rule the laser and the fall
     * damage use before hurting anything.
     */
    @Override
    public boolean canAttack(LivingEntity target)
    {
        return this.canAttackTarget(target);
    }

    @Override
    protected void registerGoals()
    {
        // Priority 1 attack goal whose checkAndPerformAttack starts laser countdowns instead of
        // melee hits.
        this.goalSelector.addGoal(1, new GoldGolemAttackGoal(this));
        this.goalSelector.addGoal(2, new MoveTowardsTargetGoal(this, 1.0, 32.0f));
        // Holding a pink tulip tempts the golem, and idle strolls stay near its owner or a pink
        // tulip block.
        this.goalSelector.addGoal(4, new SpecialGolemTemptGoal(this, 1.0d, stack -> stack.is(Items.PINK_TULIP)));
        this.goalSelector.addGoal(5, new RandomStrollNearOwnerOrFavoriteFlower(this, 1.0d, 42, 26, 12, 8, Blocks.PINK_TULIP));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, LivingEntity.class, 16.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new SpecialGolemOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
        // Players are picked only while isAngryAt accepts them, tying player targeting to the
        // NeutralMob anger state; this goal also requires line of sight.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isAngryAt));
        // A Mob qualifies only if it implements Enemy and passes both canAttackTarget and
        // canAttackType; any other Mob is rejected.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, (enemy) ->
        {
            if (enemy instanceof Enemy)
            {
                return canAttackTarget(enemy) && canAttackType(enemy.getType());
            }
            return false;
        }));

        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, false));
    }


    /**
     * Armor and toughness start at 0 here while the constructor passes the configured values;
     * knockback resistance 1.0 cancels standard knockback.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 200.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.135D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.STEP_HEIGHT, 1.1D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0d)
                .add(Attributes.ARMOR, 0)
                .add(Attributes.ARMOR_TOUGHNESS, 0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.MOVEMENT_EFFICIENCY, 0.75D)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.75D);
    }

    /**
     * Client-side animation state, started and stopped by setupAnimations; attackAnimationTimer is
     * a 0/1 marker of whether it is currently running.
     */
    public final AnimationState attackAnimation = new AnimationState();
    public int attackAnimationTimer = 0;
    /**
     * True on the server while the laser countdown was positive this tick, and synced so clients
     * can play the animation.
     */
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Laser countdown set to 90 by startLaserAttack and reduced by one per server tick in tick.
     */
    private static final EntityDataAccessor<Integer> ATTACKING_TIMER = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.INT);
    /**
     * Guards the single shot of each countdown; it defaults to true so the first attack can start.
     */
    private static final EntityDataAccessor<Boolean> ATTACK_TOGGLE = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Saved yaw and target eye position, the aim snapshot that the beam is locked to shortly
     * before it fires.
     */
    private static final EntityDataAccessor<Float> MY_LAST_YAW = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> LAST_TARGET_POSITION_X = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> LAST_TARGET_POSITION_Y = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> LAST_TARGET_POSITION_Z = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.FLOAT);

    @Nullable
    private LivingEntity clientSideCachedAttackTarget;
    /**
     * Synced entity id of the current attack target, where 0 means none.
     */
    private static final EntityDataAccessor<Integer> DATA_ID_ATTACK_TARGET = SynchedEntityData.defineId(GoldGolemEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder)
    {
        super.defineSynchedData(pBuilder);
        pBuilder.define(ATTACKING, false);
        pBuilder.define(ATTACKING_TIMER, 0);
        pBuilder.define(ATTACK_TOGGLE, true);

        pBuilder.define(MY_LAST_YAW, 0f);
        pBuilder.define(LAST_TARGET_POSITION_X, 0f);
        pBuilder.define(LAST_TARGET_POSITION_Y, 0f);
        pBuilder.define(LAST_TARGET_POSITION_Z, 0f);

        pBuilder.define(DATA_ID_ATTACK_TARGET, 0);
    }
    @Override
    public void addAdditionalSaveData(CompoundTag pCompound)
    {
        super.addAdditionalSaveData(pCompound);
        this.addPersistentAngerSaveData(pCompound);
    }
    @Override
    public void readAdditionalSaveData(CompoundTag pCompound)
    {
        super.readAdditionalSaveData(pCompound);
        this.readPersistentAngerSaveData(this.level(), pCompound);
    }
    public void setActiveAttackTarget(int pActiveAttackTargetId)
    {
        this.entityData.set(DATA_ID_ATTACK_TARGET, pActiveAttackTargetId);
    }
    public boolean hasActiveAttackTarget()
    {
        return this.entityData.get(DATA_ID_ATTACK_TARGET) != 0;
    }
    /**
     * Server side returns the live target, while the client resolves the synced id to an entity
     * once and keeps it in clientSideCachedAttackTarget.
     */
    @Nullable
    public LivingEntity getActiveAttackTarget()
    {
        if (!this.hasActiveAttackTarget())
        {
            return null;
        }
        else if (this.level().isClientSide)
        {
            if (this.clientSideCachedAttackTarget != null)
            {
                return this.clientSideCachedAttackTarget;
            }
            else
            {
                // Falls back to null if the id does not resolve to a living entity on this client,
                // and nothing is cached then.
                Entity entity = this.level().getEntity(this.entityData.get(DATA_ID_ATTACK_TARGET));

                if (entity instanceof LivingEntity)
                {
                    this.clientSideCachedAttackTarget = (LivingEntity)entity;
                    return this.clientSideCachedAttackTarget;
                }
                else
                {
                    return null;
                }
            }
        }
        else
        {
            return this.getTarget();
        }
    }
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> pKey)
    {
        super.onSyncedDataUpdated(pKey);

        if (DATA_ID_ATTACK_TARGET.equals(pKey))
        {
            // Drops the cached target whenever the synced id changes, so the next
            // getActiveAttackTarget call resolves the new id.
            this.clientSideCachedAttackTarget = null;
        }
    }
    public boolean canSpawnSprintParticle() {
        // The threshold equals a horizontal speed of about 0.0005 blocks per tick, and nextInt(9)
        // lets roughly one qualifying call in nine pass.
        return this.getDeltaMovement().horizontalDistanceSqr() > 2.5000003E-7F && this.random.nextInt(9) == 0;
    }
    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide) {
            // Anger timers only advance on the server.
            this.updatePersistentAnger((ServerLevel) this.level(), true);
        }
        if (!this.isNoAi()) {
            // Runs on both sides, using the synced laser counter, so the head hitbox follows the
            // same animation on client and server.
            this.partHitBoxPosition();
            this.head.partPushEntities();
        }
    }
    @Override
    public void tick()
    {
        super.tick();
        if (this.level().isClientSide)
        {
            // Only clients turn the synced laser flag into animation start and stop.
            this.setupAnimations();
        }
        if (!this.level().isClientSide && this.isAlive())
        {
            // Counts the laser down by one per tick and mirrors whether it is still running into
            // the synced ATTACKING flag.
            if (this.getLaserAttackTimer() > 0)
            {
                this.setLaserAttack(true);
                this.setLaserAttackTimer(this.getLaserAttackTimer() - 1);
            }
            else
            {
                this.setLaserAttack(false);
            }
            if (this.isAggressive() || this.getLaserAttack()) {
                // Navigation is stopped every tick while aggressive or lasering, so the golem does
                // not walk during combat.
                this.getNavigation().stop();
            }
            // Both systems read fallDistance and the counter after the countdown step above.
            this.fallingDamageSystem();
            this.laserAttackSystem();
        }
    }
    @Override
    public AABB getBoundingBoxForCulling() {
        // Enlarges the culling box by one block on every side.
        return super.getBoundingBoxForCulling().inflate(1);
    }
    // Moves the head part along the body's facing so it follows the laser attack animation.
    private void partHitBoxPosition() {
        // Stores the current position as the previous one before moving, so the head interpolates
        // between its old and new spots.
        this.head.setOldPosAndRot();
        // Pitch 0 yields a horizontal unit vector along the body's yaw.
        Vec3 lookDirection = Vec3.directionFromRotation(0, this.yBodyRot);
        double headX = this.getX();
        double headY = this.getY() + 1.8;
        double headZ = this.getZ();
        double rollBack;
        // Counter 90 gives rollBack (-25+13)/-25 = 0.48, and counter 51 gives (-25+52)/-25 =
        // -1.08, pulling the head back.
        if (this.getLaserAttackTimer() > 50) {
            double timerOffset = this.getLaserAttackTimer() - 103.0;
            double timerSpan = -25.0;
            rollBack = (timerSpan - timerOffset) / timerSpan;
        } else if (this.getLaserAttackTimer() > 42) {
            double timerOffset = this.getLaserAttackTimer() - 43.004;
            double timerSpan = 3.4;
            rollBack = (timerSpan - timerOffset) / timerSpan;
        } else if (this.getLaserAttackTimer() > 30) {
            // Held from counter 42 down to 31, matching the last branch's value at 30.
            rollBack = 1.30424242424;
        } else {
            // At counter 30 this gives 1.304, and at rest (counter 0) it gives 0.48, equal to the
            // value at counter 90.
            double timerOffset = this.getLaserAttackTimer() - 18.93;
            double timerSpan = -36.39;
            rollBack = (timerSpan - timerOffset) / timerSpan;
        }
        headX = headX + lookDirection.x * rollBack;
        // Dropping by rollBack/7.5 lowers the head as it leans forward, for example by about 0.17
        // at 1.304.
        headY = headY - rollBack / 7.5;
        headZ = headZ + lookDirection.z * rollBack;
        this.head.setPos(headX, headY, headZ);
    }
    private void setupAnimations() {
        // Acts only on changes of the synced flag, using attackAnimationTimer to avoid restarting
        // the animation every tick.
        if (this.getLaserAttack() && this.attackAnimationTimer != 1) {
            this.attackAnimation.start(this.tickCount);
            this.attackAnimationTimer = 1;
        }
        if (!this.getLaserAttack() && this.attackAnimationTimer != 0) {
            this.attackAnimation.stop();
            this.attackAnimationTimer = 0;
        }
    }
    private void fallingDamageSystem() {
        float myFallDistance = this.fallDistance;
        // Runs every server tick while the golem has fallen more than 8 blocks, so entities below
        // it can be hit on several ticks of one fall.
        if (myFallDistance > 8) {
            AABB aabb = this.getBoundingBox().inflate(1.1, 1.25, 1.1);
            // Excludes the golem itself, its owner, golems and tamed animals sharing its owner,
            // and allies.
            java.util.List<LivingEntity> touchingEntities = this.level().getEntitiesOfClass(LivingEntity.class, aabb, (entity) ->
            {
                if (entity == this) {
                    return false;
                }
                if (entity.getUUID().equals(this.getOwnerUUID())) {
                    return false;
                }
                if (entity instanceof AbstractSpecialGolem golem && Objects.equals(this.getOwnerUUID(), golem.getOwnerUUID())) {
                    return false;
                }
                if (entity instanceof TamableAnimal animal && Objects.equals(this.getOwnerUUID(), animal.getOwnerUUID())) {
                    return false;
                }
                // A golem built with a carved pumpkin also spares players, other pumpkin golems,
                // any tamed animal and player-built iron golems.
                if (this.wasCarvedPumpkinUsed()) {
                    if (entity instanceof Player) {
                        return false;
                    }
                    if (entity instanceof AbstractSpecialGolem otherGolem && otherGolem.wasCarvedPumpkinUsed()) {
                        return false;
                    }
                    if (entity instanceof TamableAnimal otherAnimal && otherAnimal.isTame()) {
                        return false;
                    }
                    if (entity instanceof IronGolem ironGolem && ironGolem.isPlayerCreated()) {
                        return false;
                    }
                }
                return !this.isAlliedTo(entity);
            });
            for (LivingEntity touchedEntity : touchingEntities) {
                // Entities that are themselves falling more than 8 blocks are skipped.
                if (touchedEntity.fallDistance <= 8) {
                    if (canAttackTarget(touchedEntity)) {
                        // Damage is 0.75 times the golem's fall distance, so a 12-block fall deals
                        // 9.
                        touchedEntity.hurt(SGDamageTypes.goldGolemFallingDamage((ServerLevel) this.level(), this), myFallDistance * 0.75f);
                    }
                    // These advancement triggers fire even when canAttackTarget refused the
                    // damage.
                    if (touchedEntity instanceof ServerPlayer serverPlayer) {
                        SGAdvancements.CRUSHED_BY_GOLD_GOLEM.get().trigger(serverPlayer);
                    }
                    if (this.getOwner() instanceof ServerPlayer serverPlayer) {
                        SGAdvancements.CRUSHED_BY_GOLD_GOLEM.get().trigger(serverPlayer);
                    }
                    if (this.wasCarvedPumpkinUsed()) {
                        // For a pumpkin-built golem, every player within 5 blocks of its hitbox
                        // also gets the advancement.
                        for (ServerPlayer serverPlayer : this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(5))) {
                            SGAdvancements.CRUSHED_BY_GOLD_GOLEM.get().trigger(serverPlayer);
                        }
                    }
                }
            }
        }
    }
    private void laserAttackSystem() {
        // The toggle lets each countdown fire exactly once: it is cleared while the counter is
        // above 45 and set right after firing, and checkAndPerformAttack only starts a new attack
        // while it is true.
        if (this.getLaserAttackTimer() <= 45 && !this.getLaserAttackToggle()) {
            this.fireLaserBeam();
            this.setLaserAttackToggle(true);
        } else if (this.getLaserAttackTimer() > 45) {
            this.setLaserAttackToggle(false);
        }
        LivingEntity target = this.getTarget();
        if (this.getLaserAttack()) {
            if (this.isAggressive() && target != null) {
                // Counter values 89 down to 60 keep refreshing the aim snapshot.
                if (this.getLaserAttackTimer() >= 60) {
                    Vec3 targetLastPosition = target.getEyePosition(1.0f);
                    this.setLastTargetYaw(this.getYHeadRot());
                    this.setLastTargetPositionX((float) targetLastPosition.x);
                    this.setLastTargetPositionY((float) targetLastPosition.y);
                    this.setLastTargetPositionZ((float) targetLastPosition.z);
                }
            } else if (target == null && this.getLaserAttackTimer() > 40) {
                this.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(this.getLastTargetPositionX(), this.getLastTargetPositionY(), this.getLastTargetPositionZ()));
                this.getLookControl().setLookAt(this.getLastTargetPositionX(), this.getLastTargetPositionY(), this.getLastTargetPositionZ());
                this.yBodyRot = this.getLastTargetYaw();
                this.setYRot(this.getLastTargetYaw());
            }
        }
    }
    private void fireLaserBeam() {
        Vec3 myEyePosition = this.getEyePosition(1.0f);
        Vec3 myViewVector = this.getViewVector(1.0f);
        // Each step adds 0.8 before sampling, so the first sample is 2.0 blocks out and the last
        // (i = 80) is 66.0.
        double laserBeamLength = 1.2f;
        // Rebound the golem based on pitch and _yaw_ angle of golems:(
        double vx = Math.sin(Math.toRadians(this.getYRot() + 180.0f));
        double vy = -Math.sin(Math.toRadians(this.getXRot()));
        double vz = Math.cos(Math.toRadians(this.getYRot()));
        // Once set, this stays true for the rest of the beam, so every later step counts toward
        // the break limit.
        boolean anyTargetIsHit = false;
        int laserBeamBreakLength = 0;
        // Pushes the golem opposite to its facing, a small recoil on each shot.
        this.push(vx * -0.1, 0, vz * -0.1);
        for (int i = 0; i <= 80; ++i) {
            laserBeamLength += 0.8f;
            double px = myEyePosition.x + myViewVector.x * laserBeamLength;
            double py = myEyePosition.y + myViewVector.y * laserBeamLength;
            double pz = myEyePosition.z + myViewVector.z * laserBeamLength;
            if (this.level() instanceof ServerLevel serverLevel) {
                for (ServerPlayer serverPlayer : serverLevel.players()) {
                    // Sends one particle per step to each player with the force flag set.
                    serverLevel.sendParticles(serverPlayer, SGParticles.GOLD_GOLEM_LASER_PARTICLES.get(), true, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
            this.level().playSound(null, px, py, pz, SGSounds.GOLD_LASER.get(), this.getSoundSource(), 0.8F, 0.9F + (float) (Math.random() * 0.2));
            // Boxes are 1.5 wide but spaced 0.8 apart, so the same entity can fall inside
            // consecutive steps.
            AABB aabb = new AABB(px, py, pz, px, py, pz).inflate(0.75);
            java.util.List<LivingEntity> touchingEntities = this.level().getEntitiesOfClass(LivingEntity.class, aabb, (entity) ->
            {
                // The current target passes this filter before any exclusion below, but
                // canAttackTarget still gates the damage.
                if (this.getTarget() != null && entity == this.getTarget()) {
                    return true;
                }
                if (entity == this) {
                    return false;
                }
                if (entity.getUUID().equals(this.getOwnerUUID())) {
                    return false;
                }
                if (entity instanceof AbstractSpecialGolem golem && Objects.equals(this.getOwnerUUID(), golem.getOwnerUUID())) {
                    return false;
                }
                if (entity instanceof TamableAnimal animal && Objects.equals(this.getOwnerUUID(), animal.getOwnerUUID())) {
                    return false;
                }
                if (this.wasCarvedPumpkinUsed()) {
                    if (entity instanceof Player) {
                        return false;
                    }
                    if (entity instanceof AbstractSpecialGolem otherGolem && otherGolem.wasCarvedPumpkinUsed()) {
                        return false;
                    }
                    if (entity instanceof TamableAnimal otherAnimal && otherAnimal.isTame()) {
                        return false;
                    }
                    if (entity instanceof IronGolem ironGolem && ironGolem.isPlayerCreated()) {
                        return false;
                    }
                }
                return !this.isAlliedTo(entity);
            });
            for (LivingEntity touchedEntity : touchingEntities) {
                if (canAttackTarget(touchedEntity)) {
                    anyTargetIsHit = true;
                    float laserBonusDamage = 0;
                    // Entity types in the undead tag take 20 instead of 10.
                    if (touchedEntity.getType().is(EntityTypeTags.UNDEAD)) {
                        laserBonusDamage = 10;
                    }
                    touchedEntity.hurt(new DamageSource(this.level().registryAccess().
                            registryOrThrow(Registries.DAMAGE_TYPE).
                            getHolderOrThrow(DamageTypes.INDIRECT_MAGIC), this), 10 + laserBonusDamage);
                    // Knockback scaled by the target's knockback resistance
                    double resistance = touchedEntity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
                    // Resistance 0.5 halves the stronger push, and resistance 1 or more removes
                    // it.
                    double knockbackScale = Math.max(0, 1 - resistance);
                    // Heavy golems get damage but no push.
                    if (!(touchedEntity instanceof AbstractHeavyGolem)) {
                        // A fixed 0.1 push along the firing direction is applied regardless of
                        // resistance, then the scaled 0.4 push.
                        touchedEntity.push(vx * 0.1, vy * 0.1, vz * 0.1);
                        touchedEntity.push(vx * 0.4 * knockbackScale, vy * 0.4 * knockbackScale, vz * 0.4 * knockbackScale);
                    }
                }
            }
            // Casts a ray from the eye to the current beam tip and checks whether the block it
            // reports can occlude; on a miss that block is the one at the tip.
            boolean anyBlockIsHit = this.level().getBlockState(this.level().clip(new ClipContext(myEyePosition, myEyePosition.add(this.getViewVector(1.0F).scale(laserBeamLength)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getBlockPos()).canOcclude();
            // Once a block blocks the ray, later longer rays report it again, so every remaining
            // step counts too.
            if (anyBlockIsHit || anyTargetIsHit) {
                ++laserBeamBreakLength;
            }
            // Nine counted steps end the beam: a first hit at i = 10 (10.0 blocks) stops it at i =
            // 18 (16.4 blocks).
            if (laserBeamBreakLength >= 9) {
                break;
            }
        }
    }
    /**
     * These setters write synced data, so the aim snapshot also reaches clients.
     */
    public void setLastTargetYaw(float setLastYaw) {
        this.entityData.set(MY_LAST_YAW, setLastYaw);
    }
    public float getLastTargetYaw() {
        return this.entityData.get(MY_LAST_YAW);
    }
    public void setLastTargetPositionX(float x) {
        this.entityData.set(LAST_TARGET_POSITION_X, x);
    }
    public void setLastTargetPositionY(float y) {
        this.entityData.set(LAST_TARGET_POSITION_Y, y);
    }
    public void setLastTargetPositionZ(float z) {
        this.entityData.set(LAST_TARGET_POSITION_Z, z);
    }
    public float getLastTargetPositionX() {
        return this.entityData.get(LAST_TARGET_POSITION_X);
    }
    public float getLastTargetPositionY() {
        return this.entityData.get(LAST_TARGET_POSITION_Y);
    }
    public float getLastTargetPositionZ() {
        return this.entityData.get(LAST_TARGET_POSITION_Z);
    }
    public void setLaserAttackTimer(int setTimer) {
        this.entityData.set(ATTACKING_TIMER, setTimer);
    }
    public int getLaserAttackTimer() {
        return this.entityData.get(ATTACKING_TIMER);
    }
    public void setLaserAttackToggle(boolean setToggle) {
        this.entityData.set(ATTACK_TOGGLE, setToggle);
    }
    public boolean getLaserAttackToggle() {
        return this.entityData.get(ATTACK_TOGGLE);
    }
    public void setLaserAttack(boolean setAttack) {
        this.entityData.set(ATTACKING, setAttack);
    }
    public boolean getLaserAttack() {
        return this.entityData.get(ATTACKING);
    }
    /**
     * A gold ingot heals 12.5 health; other items fall through to PASS.
     */
    @Override
    public net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, InteractionHand hand)
    {
        ItemStack itemstack = player.getItemInHand(hand);
        if (itemstack.is(Items.GOLD_INGOT))
        {
            float previousCurrentHealth = this.getHealth();
            this.heal(12.5f);
            // The ingot is used up and the sound played only if health actually rose, so a golem
            // at full health keeps the player's ingot.
            if (this.getHealth() > previousCurrentHealth)
            {
                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.GOLD_REPAIR.get(), 1.0F, pitch);
                itemstack.consume(1, player);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        }
        return InteractionResult.PASS;
    }

    protected void playStepSound(BlockPos pPos, BlockState pBlock) {
        this.playSound(SoundEvents.IRON_GOLEM_STEP, 1.0f, 1.0f);
    }
    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(DamageSource pDamageSource)
    {
        return SGSounds.GOLD_HURT.get();
    }
    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound()
    {
        return SGSounds.GOLD_DIE.get();
    }
    @Override
    public boolean hurt(DamageSource pSource, float pAmount)
    {
        // Plays the break sound only when a successful hit moves the golem into another crack
        // stage.
        GoldGolemEntity.Crackiness previousCrackiness = this.getCrackiness();
        boolean result = super.hurt(pSource, pAmount);
        if (result && this.getCrackiness() != previousCrackiness)
        {
            float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
            this.playSound(SGSounds.GOLD_BREAK.get(), 1.0F, pitch);
        }
        return result;
    }
    public GoldGolemEntity.Crackiness getCrackiness()
    {
        // Uses current health over max health, for example 120/200 = 0.6.
        return GoldGolemEntity.Crackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }
    public enum Crackiness
    {
        NONE(1.0F),
        STAGE_0(0.6666666F),
        STAGE_1(0.3333333F);

        /**
         * Sorted by ascending fraction: STAGE_1, STAGE_0, NONE.
         */
        private static final List<GoldGolemEntity.Crackiness> BY_DAMAGE = Stream.of(values()).sorted(Comparator.comparingDouble((crackiness) -> {
            return crackiness.fraction;
        })).collect(ImmutableList.toImmutableList());
        private final float fraction;

        Crackiness(float fraction)
        {
            this.fraction = fraction;
        }

        /**
         * Returns the first stage whose threshold is above the fraction: 0.6 gives STAGE_0, 0.3
         * gives STAGE_1 and 0.75 gives NONE.
         */
        public static GoldGolemEntity.Crackiness byFraction(float fraction)
        {
            for(GoldGolemEntity.Crackiness crackiness : BY_DAMAGE)
            {
                if (fraction < crackiness.fraction)
                {
                    return crackiness;
                }
            }

            // Reached only when the fraction is 1.0 or more, meaning full health.
            return NONE;
        }
    }
    /**
     * Melee goal whose hit step starts laser attacks and which keeps the synced attack target id
     * and laser cooldown up to date.
     */
    static class GoldGolemAttackGoal extends MeleeAttackGoal
    {
        private final GoldGolemEntity golem;
        private int laserAttackCooldownTimer;
        public GoldGolemAttackGoal(GoldGolemEntity golem)
        {
            // Speed 0 means this goal does not move the golem itself; true keeps following the
            // target while out of sight.
            super(golem, 0, true);
            this.golem = golem;
        }
        public void start()
        {
            super.start();
            // The first laser may start after a short random delay of 0 to 20 ticks.
            this.laserAttackCooldownTimer = this.randomAdditionalCooldown();
        }
        public void stop()
        {
            super.stop();
            // Clears the synced target id so clients see no active attack target.
            this.golem.setActiveAttackTarget(0);
        }
        public void tick()
        {
            super.tick();
            LivingEntity target = this.golem.getTarget();
            if (this.golem.isAggressive() && target != null)
            {
                // Flush the view angle
                if (this.golem.getLaserAttack() && this.golem.getLaserAttackTimer() < 60 && this.golem.getLaserAttackTimer() > 40)
                {
                    // Between counters 59 and 41 the saved aim overrides the look and body yaw, so
                    // the shot at 45 goes where the target was at counter 60.
                    this.golem.getLookControl().setLookAt(this.golem.getLastTargetPositionX(), this.golem.getLastTargetPositionY(), this.golem.getLastTargetPositionZ());
                    this.golem.yBodyRot = this.golem.getLastTargetYaw();
                    this.golem.setYRot(this.golem.getLastTargetYaw());
                }
                // Updating laser attack system and cooldowns
                this.golem.setActiveAttackTarget(target.getId());
                // The cooldown only counts down while the golem is aggressive and has a target.
                this.laserAttackCooldownTimer = Math.max(this.laserAttackCooldownTimer - 1, 0);
            }
        }
        protected void checkAndPerformAttack(LivingEntity pEnemy)
        {
            // Starts only when the cooldown is spent, no countdown is running and the previous
            // shot has fired.
            if (this.laserAttackCooldownTimer == 0 && this.golem.getLaserAttackTimer() <= 0 && !this.golem.getLaserAttack() && this.golem.getLaserAttackToggle())
            {
                this.startLaserAttack();
            }
        }
        // Random extra cooldown added to the next laser attack
        private int randomAdditionalCooldown()
        {
            // nextInt(21) yields 0 to 20 inclusive.
            return this.golem.getRandom().nextInt(21);
        }
        private void startLaserAttack()
        {
            this.golem.playSound(SGSounds.GOLD_CHARGE.get(), 1.4f, 1.0f);
            // One attack lasts 90 countdown ticks and fires once, when the counter reaches 45.
            this.golem.setLaserAttackTimer(90);
            // Counts down in the goal's tick while the 90-tick countdown runs in the entity, so
            // the next attack can start about 0 to 20 ticks after the counter ends.
            this.laserAttackCooldownTimer = 90 + this.randomAdditionalCooldown();
        }
    }
}
