/*
 * Runs the chest segment of a three-part emerald golem: a healer that tends wounded entities
 * nearby and joins a legs entity below it and a head entity riding on top. When forming, it drops
 * gravity and collision, pushes itself toward its recorded legs and mounts them. Each server tick,
 * allyHealingSystem scans for synchronized chests and wounded targets, ramps a charge value and
 * heals on a staggered schedule. The follow-wounded goal walks toward targets chosen by the same
 * mode filters. Player interaction repairs it with emeralds or cycles the healing mode, which both
 * healing and following read.
 */
package com.elteria.special_golems.entity.golems.emerald;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGClientConfig;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.sound.SGSounds;
import com.elteria.special_golems.utility.SGAttachments;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Chest body whose formation state is derived each tick from its vehicle and passenger UUIDs; most
 * state lives in synched entity data so clients can render shaking, forming and healing.
 */
@SuppressWarnings("deprecation")
public class EmeraldGolemChestEntity extends AbstractSpecialGolem {
    /**
     * UUIDs of the paired head and legs, kept as empty Optionals when unpaired; the getters turn
     * empty into null.
     */
    private static final EntityDataAccessor<Optional<UUID>> MY_EMERALD_GOLEM_HEAD = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Optional<UUID>> MY_EMERALD_GOLEM_LEGS = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * True while flying toward the legs; tick also uses it to switch gravity and block collision
     * off.
     */
    private static final EntityDataAccessor<Boolean> FORMING = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Countdown used by detectAndForm; it only counts down once the value is 119 or lower, and at
     * 1 the chest attaches and the value returns to 120.
     */
    private static final EntityDataAccessor<Integer> FORMING_TIME = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.INT);
    /**
     * 0 heals allies, 1 heals any non-Monster, any other value heals Monsters; mobInteract cycles
     * 0, 1, 2.
     */
    private static final EntityDataAccessor<Integer> HEALING_MODE = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.INT);
    /**
     * Charge that rises by one per tick while wounded targets exist and falls by one otherwise,
     * clamped to 0..60; healing fires only at 60.
     */
    private static final EntityDataAccessor<Integer> HEALING_STATE = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.INT);
    /**
     * Shake animation type, set to 2 or 3 on a mode change and reset to 0 by tick after
     * SHAKING_TIME passes 40.
     */
    protected static final EntityDataAccessor<Integer> IS_SHAKING_HEAD = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.INT);
    protected static final EntityDataAccessor<Integer> SHAKING_TIME = SynchedEntityData.defineId(EmeraldGolemChestEntity.class, EntityDataSerializers.INT);

    /**
     * Tempt and roam goals are held as fields so aiStep can add and remove these exact instances
     * as the formed state changes.
     */
    private final SpecialGolemTemptGoal golemTemptGoal = new SpecialGolemTemptGoal(this, 1.0D,
            itemStack -> itemStack.is(Items.RED_TULIP)
    );
    private final RandomStrollNearOwnerOrFavoriteFlower golemRoamGoal = new RandomStrollNearOwnerOrFavoriteFlower(this, 1.0D, 33, 19, 11, 7, Blocks.RED_TULIP);

    public EmeraldGolemChestEntity(EntityType<? extends EmeraldGolemChestEntity> entity, Level level) {
        super(entity, level);
        // Armor and toughness come from the server config, so the zero ARMOR and ARMOR_TOUGHNESS
        // attribute bases are not the final values.
        setServerConfigArmorAndToughness(SGServerConfig.SERVER.EMERALD_ARMOR.get(), SGServerConfig.SERVER.EMERALD_TOUGHNESS.get());
    }

    /**
     * Only following the wounded and looking are registered here; tempting (priority 1) and
     * roaming (priority 5) are managed in aiStep.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(4, new EmeraldGolemChestFollowWounded(this, 1.15D));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, LivingEntity.class, 16.0F));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 50.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.15D)
                .add(Attributes.FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, 1.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.7D)
                .add(Attributes.MOVEMENT_EFFICIENCY, 0.5D)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.5D);
    }

    /**
     * FORMING_TIME starts at 120, which leaves detectAndForm's countdown untouched until something
     * lowers it.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(MY_EMERALD_GOLEM_HEAD, Optional.empty());
        builder.define(MY_EMERALD_GOLEM_LEGS, Optional.empty());
        builder.define(FORMING, false);
        builder.define(FORMING_TIME, 120);
        builder.define(HEALING_MODE, 0);
        builder.define(HEALING_STATE, 0);
        builder.define(IS_SHAKING_HEAD, 0);
        builder.define(SHAKING_TIME, 0);
    }

    /**
     * Head and legs UUIDs are written only when set; forming time and shake state are not saved,
     * so they return to their defaults on load.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (getMyEmeraldGolemHeadUUID() != null) {
            compound.putUUID("MyEmeraldGolemHead", getMyEmeraldGolemHeadUUID());
        }
        if (getMyEmeraldGolemLegsUUID() != null) {
            compound.putUUID("MyEmeraldGolemLegs", getMyEmeraldGolemLegsUUID());
        }
        compound.putBoolean("isForming", isForming());
        compound.putInt("healingMode", getHealingMode());
        compound.putInt("healingState", getHealingState());
    }

    /**
     * Missing boolean and int keys read as false and 0, so data without them loads as not forming,
     * ally mode and no charge.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("MyEmeraldGolemHead")) {
            setMyEmeraldGolemHeadUUID(compound.getUUID("MyEmeraldGolemHead"));
        }
        if (compound.hasUUID("MyEmeraldGolemLegs")) {
            setMyEmeraldGolemLegsUUID(compound.getUUID("MyEmeraldGolemLegs"));
        }
        setForming(compound.getBoolean("isForming"));
        setHealingMode(compound.getInt("healingMode"));
        setHealingState(compound.getInt("healingState"));
    }

    /**
     * Requires a small nonzero horizontal speed and then passes on one random roll in six.
     */
    public boolean canSpawnSprintParticle() {
        return this.getDeltaMovement().horizontalDistanceSqr() > 2.5000003E-7F && this.random.nextInt(6) == 0;
    }

    @Nullable
    public UUID getMyEmeraldGolemHeadUUID() {
        return this.entityData.get(MY_EMERALD_GOLEM_HEAD).orElse(null);
    }

    public void setMyEmeraldGolemHeadUUID(@Nullable UUID uuid) {
        this.entityData.set(MY_EMERALD_GOLEM_HEAD, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getMyEmeraldGolemLegsUUID() {
        return this.entityData.get(MY_EMERALD_GOLEM_LEGS).orElse(null);
    }

    public void setMyEmeraldGolemLegsUUID(@Nullable UUID uuid) {
        this.entityData.set(MY_EMERALD_GOLEM_LEGS, Optional.ofNullable(uuid));
    }

    /**
     * Compares the vehicle's UUID to the stored legs UUID; with no vehicle, or no stored legs,
     * this is false.
     */
    public boolean isFormedOnMyLegs() {
        Entity firstVehicle = getVehicle();
        if (firstVehicle == null) {
            return false;
        }
        return Objects.equals(firstVehicle.getUUID(), getMyEmeraldGolemLegsUUID());
    }

    /**
     * Needs both links: the vehicle must be the stored legs and the first passenger the stored
     * head; a missing head or legs UUID never matches.
     */
    public boolean isFullyFormed() {
        Entity firstPassenger = getFirstPassenger();
        if (firstPassenger == null) {
            return false;
        }
        Entity firstVehicle = getVehicle();
        if (firstVehicle == null) {
            return false;
        }
        return Objects.equals(firstVehicle.getUUID(), getMyEmeraldGolemLegsUUID()) && Objects.equals(firstPassenger.getUUID(), getMyEmeraldGolemHeadUUID());
    }

    /**
     * Looks the head up by UUID in the server level; on the client, or if the entity is not
     * loaded, the result is null.
     */
    @Nullable
    public Entity getMyHead() {
        UUID myHead = getMyEmeraldGolemHeadUUID();
        if (myHead == null) {
            return null;
        } else {
            if(level() instanceof ServerLevel serverLevel) {
                return serverLevel.getEntities().get(myHead);
            }
            return null;
        }
    }

    /**
     * Same server-only UUID lookup as getMyHead, used by tick as the forming target.
     */
    @Nullable
    public Entity getMyLegs() {
        UUID myLegs = getMyEmeraldGolemLegsUUID();
        if (myLegs == null) {
            return null;
        } else {
            if(level() instanceof ServerLevel serverLevel) {
                return serverLevel.getEntities().get(myLegs);
            }
            return null;
        }
    }

    /**
     * Reports the sitting flag only when the vehicle is the chest's own legs and of the legs type.
     */
    public boolean areMyLegsSitting() {
        if (isFormedOnMyLegs() && getVehicle() instanceof EmeraldGolemLegsEntity emeraldGolemLegs) {
            return emeraldGolemLegs.getSitting();
        }
        return false;
    }

    public boolean isForming() {
        return entityData.get(FORMING);
    }

    public void setForming(boolean value) {
        entityData.set(FORMING, value);
    }

    public int getFormingTime() {
        return entityData.get(FORMING_TIME);
    }

    public void setFormingTime(int value) {
        entityData.set(FORMING_TIME, value);
    }

    public int getHealingMode() {
        return entityData.get(HEALING_MODE);
    }

    public void setHealingMode(int value) {
        entityData.set(HEALING_MODE, value);
    }

    public int getHealingState() {
        return entityData.get(HEALING_STATE);
    }

    public void setHealingState(int value) {
        entityData.set(HEALING_STATE, value);
    }

    /**
     * Uses the same 60 ceiling that allyHealingSystem clamps HEALING_STATE to, so other chests
     * count this one as synchronized only when fully charged.
     */
    public boolean isHealingActive() {
        return getHealingState() >= 60;
    }

    public int getShakeType() {
        return entityData.get(IS_SHAKING_HEAD);
    }

    public void setShakeType(int value) {
        entityData.set(IS_SHAKING_HEAD, value);
    }

    public int getShakeTime() {
        return entityData.get(SHAKING_TIME);
    }

    public void setShakeTime(int value) {
        entityData.set(SHAKING_TIME, value);
    }

    /**
     * Server-side only; runs every AI step so the tempt and roam goals track whether the golem is
     * fully formed.
     */
    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.isNoAi() && !level().isClientSide) {
            Vec3 vec3 = this.getDeltaMovement();

            // While forming, tick adds 0.46 per axis along the facing each tick; clamping here
            // keeps the built-up speed within 1.75 horizontally and 1.5 vertically.
            if (this.isForming()) {
                double clampedX = Mth.clamp(vec3.x, -1.75D, 1.75D);
                double clampedY = Mth.clamp(vec3.y, -1.5D, 1.5D);
                double clampedZ = Mth.clamp(vec3.z, -1.75D, 1.75D);
                this.setDeltaMovement(clampedX, clampedY, clampedZ);
            }

            if(isFullyFormed()) {
                goalSelector.removeGoal(golemTemptGoal);
                goalSelector.removeGoal(golemRoamGoal);
            } else {
                goalSelector.addGoal(1, golemTemptGoal);
                goalSelector.addGoal(5, golemRoamGoal);
            }
        }
    }

    /**
     * Server-side per-tick work: shake timer, copying the legs' rotation when formed, flying
     * toward the legs when forming, then healing and physics flags.
     */
    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide) {
            // The shake timer only advances while a shake type is set; after 41 ticks the type
            // drops to 0 and the next tick resets the timer.
            if(getShakeType() > 0) {
                setShakeTime(getShakeTime() + 1);
                if (getShakeTime() > 40) {
                    setShakeType(0);
                }
            } else {
                setShakeTime(0);
            }
            if (isAlive()) {
                // Rotation is locked to the legs' sitting yaw and pathing is stopped, so a formed
                // chest faces where its legs face.
                if (isFullyFormed() && getVehicle() instanceof EmeraldGolemLegsEntity golem) {
                    setXRot(0.0F);
                    setYRot(golem.getSittingYaw());
                    setYHeadRot(golem.getSittingYaw());
                    setYBodyRot(golem.getSittingYaw());
                    this.getNavigation().stop();
                }
                // Forming aborts when the legs cannot be found in the server level, which keeps
                // the chest from flying with no target.
                if (isForming() && getMyEmeraldGolemLegsUUID() != null) {
                    Entity formingTarget = getMyLegs() != null ? getMyLegs() : null;
                    if (formingTarget != null) {
                        lookAt(formingTarget, 90.0F, 90.0F);
                        // The vector is the facing direction: for yaw 90 and pitch 0, vx =
                        // sin(270°) = -1, vy = 0, vz = cos(90°) = 0, giving a push of -0.46 on X.
                        double vx = Math.sin(Math.toRadians(getYRot() + 180));
                        double vy = -Math.sin(Math.toRadians(getXRot()));
                        double vz = Math.cos(Math.toRadians(getYRot()));
                        this.push(vx * 0.46D, vy * 0.46D, vz * 0.46D);
                        // Dismounting first frees the chest from any current vehicle before
                        // detectAndForm may mount it on the legs.
                        unRide();
                        detectAndForm(formingTarget);
                    } else {
                        setForming(false);
                    }
                }

                allyHealingSystem();
                // Gravity and collision are switched off only while forming, so the chest can fly
                // straight through blocks to its legs.
                this.setNoGravity(this.isForming());
                noPhysics = this.isForming();
            }
        }
    }

    /**
     * Radius and heal interval depend on formation: loose 3 blocks every 30 ticks, on its legs 16
     * blocks every 90, fully formed 32 blocks every 90.
     */
    private void allyHealingSystem() {
        double radius = 3.0D;
        int original_interval = 30;
        if(isFullyFormed()) {
            radius = 32.0D;
            original_interval = 90;
        } else if (isFormedOnMyLegs()) {
            radius = 16.0D;
            original_interval = 90;
        }

        Vec3 vec3 = new Vec3(getX(), getY(), getZ());
        AABB area = new AABB(vec3, vec3).inflate(radius, radius, radius);
        UUID ownerUUID = this.getOwnerUUID();

        // Peers for staggering: with an owner, same-owner chests at full charge (only formed ones
        // when this chest is formed); without one, pumpkin-made chests when this one is too. This
        // chest is listed only if it matches the filter itself.
        List<LivingEntity> synchronizedEmeraldGolemChest = level().getEntitiesOfClass(LivingEntity.class, area, livingEntity -> {
            if (ownerUUID != null) {
                if (livingEntity instanceof EmeraldGolemChestEntity golem && ownerUUID.equals(golem.getOwnerUUID()) && golem.isHealingActive()) {
                    if (!isFullyFormed() && !isFormedOnMyLegs()) {
                        return true;
                    }
                    return golem.isFullyFormed() || golem.isFormedOnMyLegs();
                }
            } else {
                if (wasCarvedPumpkinUsed() && livingEntity instanceof EmeraldGolemChestEntity golem && golem.wasCarvedPumpkinUsed()) {
                    return true;
                }
            }
            return false;
        });

        // At least one so the slot division below never divides by zero.
        int synchronizedEmeraldGolemChestCount = Math.max(1, synchronizedEmeraldGolemChest.size());
        setData(SGAttachments.SYNCHRONIZATION_COUNT.get(), synchronizedEmeraldGolemChestCount);
        // Sorting by entity id gives every peer the same order, so each gets a distinct slot.
        synchronizedEmeraldGolemChest.sort(Comparator.comparingInt(Entity::getId));

        // Spread the healing ticks of synchronized chests evenly over the interval; a chest missing from the list takes index 0
        int myIndex = Math.max(0, synchronizedEmeraldGolemChest.indexOf(this));
        // Example: three peers, interval 90, indices 0, 1, 2 give slots 0, 30 and 60, so their
        // heals fall a third of the interval apart.
        int myOrder = myIndex * original_interval / synchronizedEmeraldGolemChestCount;

        List<LivingEntity> entities;
        // Any mode other than 0 or 1 falls to the hostile list.
        if (getHealingMode() == 0) {
            entities = getAllyEntities(area, ownerUUID);
        } else if(getHealingMode() == 1) {
            entities = getFriendlyEntities(area);
        } else {
            entities = getHostileEntities(area);
        }

        // Creative and spectator players, entities at full health and all golem segments are
        // dropped, so the list holds only wounded targets the chest may heal.
        entities.removeIf(livingEntity -> livingEntity instanceof Player player && (player.isCreative() || player.isSpectator()));
        entities.removeIf(livingEntity -> livingEntity.getHealth() >= livingEntity.getMaxHealth());
        entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemHeadEntity);
        entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemChestEntity);
        entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemLegsEntity);

        // Heals fire only at full charge and only on ticks where game time modulo the interval
        // equals this chest's slot.
        if (getHealingState() >= 60) {
            if (level().getGameTime() % (original_interval) == myOrder) {
                boolean bonus = false;
                for (LivingEntity livingEntity : entities) {
                    livingEntity.heal(1.0F);
                    if (level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, livingEntity.getX(), livingEntity.getEyeY(), livingEntity.getZ(), 1, 0.3, 0.3, 0.3, 0.3);
                    }
                    level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(), SGSounds.EMERALD_HEAL.get(), getSoundSource(), 0.75F, 0.9F + (float) (Math.random() * 0.2));
                    // At most one villager per pulse gives the owner a minor positive gossip,
                    // however many villagers are healed.
                    if (ownerUUID != null && livingEntity instanceof Villager villager && !bonus) {
                        villager.getGossips().add(ownerUUID, GossipType.MINOR_POSITIVE, 1);
                        bonus = true;
                    }
                }
            }
        }

        // With targets present, the charge takes 60 ticks to go from 0 to active; the hum plays on
        // every game tick divisible by 60 while targets remain.
        if (!entities.isEmpty()) {
            setHealingState(Math.min(60, getHealingState() + 1));
            if (getHealingState() > 0 && level().getGameTime() % 60 == 0) {
                level().playSound(null, this, SGSounds.EMERALD_HUMS.get(), getSoundSource(), 1.0F, 1.0F);
            }
        } else {
            setHealingState(Math.max(0, getHealingState() - 1));
        }
    }

    /**
     * With an owner: the owner, special golems and tamed animals of that owner; without an owner
     * but pumpkin-made: any player, pumpkin-made special golems, any tamed animal and player-built
     * iron golems; otherwise the team check decides.
     */
    private List<LivingEntity> getAllyEntities(AABB area, UUID ownerUUID) {
        return level().getEntitiesOfClass(LivingEntity.class, area, livingEntity -> {
            if(livingEntity == this) {
                return false;
            }

            if (ownerUUID != null) {
                if (ownerUUID.equals(livingEntity.getUUID())) {
                    return true;
                }
                if (livingEntity instanceof AbstractSpecialGolem golem && ownerUUID.equals(golem.getOwnerUUID())) {
                    return true;
                }
                if (livingEntity instanceof TamableAnimal animal && ownerUUID.equals(animal.getOwnerUUID())) {
                    return true;
                }
            } else {
                if (wasCarvedPumpkinUsed()) {
                    if (livingEntity instanceof Player) {
                        return true;
                    }
                    if (livingEntity instanceof AbstractSpecialGolem golem && golem.wasCarvedPumpkinUsed()) {
                        return true;
                    }
                    if (livingEntity instanceof TamableAnimal animal && animal.isTame()) {
                        return true;
                    }
                    if (livingEntity instanceof IronGolem ironGolem && ironGolem.isPlayerCreated()) {
                        return true;
                    }
                }
            }

            return this.isAlliedTo(livingEntity);
        });
    }
    /**
     * Every living entity except this one and Monster subclasses, players included.
     */
    private List<LivingEntity> getFriendlyEntities(AABB area) {
        return level().getEntitiesOfClass(LivingEntity.class, area, livingEntity -> {
            if(livingEntity == this) {
                return false;
            }

            return !(livingEntity instanceof Monster);
        });
    }

    /**
     * Only Monster subclasses, the reverse of getFriendlyEntities.
     */
    private List<LivingEntity> getHostileEntities(AABB area) {
        return level().getEntitiesOfClass(LivingEntity.class, area, livingEntity -> {
            if(livingEntity == this) {
                return false;
            }

            return livingEntity instanceof Monster;
        });
    }

    /**
     * Mounts the target when the countdown reaches 1, when the target is farther than 64 blocks,
     * or when it is within 3 blocks; each path clears FORMING and plays the attach sound.
     */
    protected void detectAndForm(Entity mainTarget) {
        if (getFormingTime() == 1) {
            setForming(false);
            startRiding(mainTarget, true);
            setFormingTime(120);
            this.playSound(SGSounds.EMERALD_ATTACHES.get(), 1.0F, 1.0F);
        } else if (getFormingTime() <= 119) {
            // Floors at 1 so the next call takes the attach branch instead of going below it.
            setFormingTime(Math.max(1, getFormingTime() - 1));
        }

        if (distanceTo(mainTarget) > 64.0F) {
            setForming(false);
            startRiding(mainTarget, true);
            this.playSound(SGSounds.EMERALD_ATTACHES.get(), 1.0F, 1.0F);
        } else {
            if (distanceTo(mainTarget) <= 3.0F) {
                setForming(false);
                startRiding(mainTarget, true);
                this.playSound(SGSounds.EMERALD_ATTACHES.get(), 1.0F, 1.0F);
            }
        }
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
        playSound(SoundEvents.IRON_GOLEM_STEP, 1.0F, 1.0F);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SGSounds.EMERALD_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SGSounds.EMERALD_DIE.get();
    }

    /**
     * The two random floats give a pitch between 0.8 and 1.2, most often near 1.0.
     */
    public float getVoicePitch() {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack heldItem = player.getItemInHand(hand);

        // An emerald heals 15 and is consumed only if health rose; at full health the click falls
        // through to changing the mode.
        if (heldItem.is(Items.EMERALD)) {
            float previousCurrentHealth = this.getHealth();
            this.heal(15.0F);
            if (this.getHealth() > previousCurrentHealth) {
                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.EMERALD_REPAIR.get(), 1.0F, pitch);
                heldItem.consume(1, player);
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
        }
        UUID ownerUUID = this.getOwnerUUID();
        boolean isOwner = player.getUUID().equals(ownerUUID);
        // Only the owner, or anyone when the golem was pumpkin-made, may change the mode; others
        // get PASS.
        if (!isOwner && !wasCarvedPumpkinUsed()) {
            return InteractionResult.PASS;
        }
        // The server sets the new mode and starts a shake; the client shows the help message for
        // the mode being entered, read from its synced copy before the update arrives.
        if(getHealingMode() == 0) {
            if (!level().isClientSide) {
                setShakeTime(0);
                setShakeType(2 + this.random.nextInt(2));
                setHealingMode(1);
            }
            if (level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.chest.friendly", this.getDisplayName()), true);
            }
        } else if(getHealingMode() == 1) {
            if (!level().isClientSide) {
                setShakeTime(0);
                setShakeType(2 + this.random.nextInt(2));
                setHealingMode(2);
            }
            if (level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.chest.hostile", this.getDisplayName()), true);
            }
        } else {
            if (!level().isClientSide) {
                setShakeTime(0);
                setShakeType(2 + this.random.nextInt(2));
                setHealingMode(0);
            }
            if (level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.chest.ally", this.getDisplayName()), true);
            }
        }

        return InteractionResult.SUCCESS_NO_ITEM_USED;
    }

    /**
     * Crackiness is read before and after damage, so the break sound plays only when a hit crosses
     * into another stage.
     */
    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
        EmeraldGolemChestEntity.Crackiness crackiness = this.getCrackiness();
        boolean wasHurt = super.hurt(pSource, pAmount);
        if (wasHurt && this.getCrackiness() != crackiness) {
            this.playSound(SGSounds.EMERALD_BREAK.get(), 1.0F, 1.0F);
        }

        return wasHurt;
    }

    public EmeraldGolemChestEntity.Crackiness getCrackiness() {
        return EmeraldGolemChestEntity.Crackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }

    /**
     * Two stages sorted by threshold; byFraction returns the first stage whose threshold is above
     * the health fraction.
     */
    public enum Crackiness {
        NONE(1.0F),
        STAGE_0(0.5F);

        private static final List<EmeraldGolemChestEntity.Crackiness> BY_DAMAGE = Stream.of(values()).sorted(Comparator.comparingDouble((crackiness) -> crackiness.fraction)).collect(ImmutableList.toImmutableList());
        private final float fraction;

        Crackiness(float pFraction) {
            this.fraction = pFraction;
        }

        /**
         * Example: 20/50 = 0.4 is below 0.5, giving STAGE_0; 40/50 = 0.8 gives NONE; full health
         * 1.0 matches no threshold and falls back to NONE.
         */
        public static EmeraldGolemChestEntity.Crackiness byFraction(float pFraction) {
            for(EmeraldGolemChestEntity.Crackiness crackiness : BY_DAMAGE) {
                if (pFraction < crackiness.fraction) {
                    return crackiness;
                }
            }

            return NONE;
        }
    }

    /**
     * Walks toward the nearest wounded target of the current healing mode, taking the MOVE and
     * LOOK flags so it blocks other movement goals while running.
     */
    static class EmeraldGolemChestFollowWounded extends Goal {
        private LivingEntity target;

        private final EmeraldGolemChestEntity golem;
        private final double speedModifier;

        public EmeraldGolemChestFollowWounded(EmeraldGolemChestEntity gol, double speed) {
            this.golem = gol;
            this.speedModifier = speed;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * The goal starts only when a wounded target is found, so the roam goal can run meanwhile.
         * canContinueToUse then picks a new target each tick and ends the goal when none is found.
         */
        @Override
        public boolean canUse() {
            if (golem.getOwnerUUID() != null) {
                return findTarget() != null;
            }
            if (golem.wasCarvedPumpkinUsed()) {
                return findTarget() != null;
            }
            return findTarget() != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Re-picking each tick lets the goal switch to a nearer or more hurt target as soon as
            // one appears.
            target = findTarget();
            return target != null && target.isAlive();
        }

        /**
         * Clearing the target and stopping navigation keeps a stale path from continuing after the
         * goal ends.
         */
        @Override
        public void stop() {
            target = null;
            golem.getNavigation().stop();
        }

        @Override
        public void tick() {
            if (target != null) {
                golem.getLookControl().setLookAt(target, 30.0F, 30.0F);
                // Squared distance 3 is about 1.73 blocks; closer than that it stops and only
                // keeps looking.
                if (golem.distanceToSqr(target) > 3.0D) {
                    golem.getNavigation().moveTo(target, speedModifier);
                } else {
                    golem.getNavigation().stop();
                }
            }
        }

        /**
         * Uses a 21-block box and the same mode lists and exclusions as allyHealingSystem, so the
         * goal only chases entities that could be healed.
         */
        @Nullable
        private LivingEntity findTarget() {
            UUID ownerUUID = golem.getOwnerUUID();
            int mode = golem.getHealingMode();

            Vec3 vec3 = new Vec3(golem.getX(), golem.getY(), golem.getZ());
            AABB area = new AABB(vec3, vec3).inflate(21.0D, 21.0D, 21.0D);

            List<LivingEntity> entities;
            if (mode == 0) {
                entities = golem.getAllyEntities(area, ownerUUID);
            } else if (mode == 1) {
                entities = golem.getFriendlyEntities(area);
            } else {
                entities = golem.getHostileEntities(area);
            }

            entities.removeIf(livingEntity -> livingEntity instanceof Player player && (player.isCreative() || player.isSpectator()));
            entities.removeIf(livingEntity -> livingEntity.getHealth() >= livingEntity.getMaxHealth());
            entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemHeadEntity);
            entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemChestEntity);
            entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemLegsEntity);
            // Nearest first, ties broken by the lowest current health.
            entities.sort(
                    Comparator.<LivingEntity>comparingDouble(livingEntity -> livingEntity.distanceToSqr(golem))
                            .thenComparingDouble(LivingEntity::getHealth)
            );

            return entities.isEmpty() ? null : entities.getFirst();
        }
    }
}
