/*
 * Models the head of a three-part emerald golem that can fly to and ride its chest entity, which
 * in turn rides its legs, and that otherwise acts as a standalone mob that watches and follows a
 * chosen entity. On each server tick, tick() advances the head-shake and cooldown state, steers a
 * forming flight toward the chest (or the legs) through detectAndForm, and runs
 * watchingTargetSystem. watchingTargetSystem stores a UUID that the two inner goals turn back into
 * an entity to look at or walk to. aiStep adds or removes the follow, tempt and roam goals
 * depending on whether the head sits on a fully stacked body. Heads share a guard count attached
 * to each watched entity so that, in priority mode, a head tends to pick an ally no other head is
 * watching.
 */
package com.elteria.special_golems.entity.golems.emerald;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGClientConfig;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.entity.AbstractHumanoidGolem;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.sound.SGSounds;
import com.elteria.special_golems.utility.HeavyBodyRotationControl;
import com.elteria.special_golems.utility.SGAttachments;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

public class EmeraldGolemHeadEntity extends AbstractSpecialGolem {
    //Heavy body rotation control
    private final HeavyBodyRotationControl heavyBodyRotationControl;

    //Light stuff
    public int lightLevels = 0;


    //Synced states used for the forming and watching logic
    private static final EntityDataAccessor<Optional<UUID>> MY_EMERALD_GOLEM_CHEST = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Partner UUIDs are kept as Optional values; the getters turn an empty value into null, and
     * only the server resolves them to entities.
     */
    private static final EntityDataAccessor<Optional<UUID>> MY_EMERALD_GOLEM_LEGS = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Rewritten on every server tick by watchingTargetSystem, then cleared again while the
     * cooldown below is positive.
     */
    private static final EntityDataAccessor<Optional<UUID>> MY_WATCHING_TARGET = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Mode read by watchingTargetSystem: 0 watches the owner, and any other value searches nearby
     * allies by priority points.
     */
    private static final EntityDataAccessor<Integer> WATCHING_PRIORITIES = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.INT);
    /**
     * While true, tick drives the flight toward the chest or legs, and the head has no gravity and
     * no collision physics.
     */
    private static final EntityDataAccessor<Boolean> FORMING = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Countdown in ticks used by detectAndForm: it only decrements while the value is between 1
     * and 119, mounts the head when it reaches 0, then restores 120.
     */
    private static final EntityDataAccessor<Integer> FORMING_TIME = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.INT);
    /**
     * Rolled once in the range 0 to 299 when the data is defined; it is not saved, so a reloaded
     * head gets a new value.
     */
    private static final EntityDataAccessor<Integer> RANDOM_INT = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.INT);
    /**
     * While positive, tick clears any watching target and subtracts one per tick; the value also
     * drives lightLevels.
     */
    private static final EntityDataAccessor<Integer> DEUS_EX_MACHINA_COOLDOWN = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.INT);
    /**
     * Written by mobInteract and cleared by tick once SHAKING_TIME passes 40.
     */
    protected static final EntityDataAccessor<Integer> IS_SHAKING_HEAD = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.INT);
    /**
     * Ticks elapsed in the current shake; tick holds it at 0 whenever no shake is active.
     */
    protected static final EntityDataAccessor<Integer> SHAKING_TIME = SynchedEntityData.defineId(EmeraldGolemHeadEntity.class, EntityDataSerializers.INT);

    //Custom Goals
    private final EmeraldGolemHeadFollowWatchingTarget golemFollowGoal = new EmeraldGolemHeadFollowWatchingTarget(this, 16.0D, 8.0D, 1.15D);
    /**
     * The three movement goals are kept as fields so aiStep can add and remove the same instances
     * as the head attaches and detaches; the tempt goal reacts to red tulips.
     */
    private final SpecialGolemTemptGoal golemTemptGoal = new SpecialGolemTemptGoal(this, 1.0, (itemStack) -> itemStack.is(Items.RED_TULIP));
    private final RandomStrollNearOwnerOrFavoriteFlower golemRoamGoal = new RandomStrollNearOwnerOrFavoriteFlower(this, 1.0, 42, 26, 12, 8, Blocks.RED_TULIP);

    //Watching Target system
    @Nullable
    private LivingEntity watchingTarget;


    //Constructor
    public EmeraldGolemHeadEntity(EntityType<? extends EmeraldGolemHeadEntity> entity, Level level) {
        super(entity, level);
        // Armor and toughness are passed in from the server config values, not the zero values
        // given in createAttributes.
        setServerConfigArmorAndToughness(SGServerConfig.SERVER.EMERALD_ARMOR.get(), SGServerConfig.SERVER.EMERALD_TOUGHNESS.get());
        this.heavyBodyRotationControl = new HeavyBodyRotationControl(this);
    }


    //Handle the heavy rotation of the head of the golem
    protected float tickHeadTurn(float Yrot, float animStep) {
        // Replaces the base head-turn step with the heavy rotation control and returns animStep
        // unchanged.
        this.heavyBodyRotationControl.clientTick();
        return animStep;
    }


    /**
     * Only goals that apply in every state are registered here, while follow, tempt and roam are
     * handled in aiStep. The watch goal at priority 2 takes the LOOK flag, so it wins over random
     * looking at 7 while it has a target.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));

        this.goalSelector.addGoal(2, new EmeraldGolemHeadWatchWatchingTarget(this, 16.0D));

        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // FOLLOW_RANGE is added with its default value; armor and toughness stay 0 here because
        // the constructor supplies them from the config.
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.195D)
                .add(Attributes.FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, 1.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)

                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.2D)
                .add(Attributes.MOVEMENT_EFFICIENCY, 1.0D)

                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 1.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(MY_EMERALD_GOLEM_CHEST, Optional.empty());
        entityData.define(MY_EMERALD_GOLEM_LEGS, Optional.empty());
        entityData.define(MY_WATCHING_TARGET, Optional.empty());
        entityData.define(WATCHING_PRIORITIES, 0); //0 basic, 1 better
        entityData.define(FORMING, false);
        entityData.define(FORMING_TIME, 120);
        entityData.define(RANDOM_INT, this.getRandom().nextInt(300));
        entityData.define(DEUS_EX_MACHINA_COOLDOWN, 0);
        entityData.define(IS_SHAKING_HEAD, 0); // 1 short, 2-3 long
        entityData.define(SHAKING_TIME, 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        // Partner and target UUIDs are written only when present; forming time and shake state are
        // not saved, so they restart from their defaults after loading.
        super.addAdditionalSaveData(pCompound);

        if (this.getMyEmeraldGolemChestUUID() != null){
            pCompound.putUUID("MyEmeraldGolemChest", this.getMyEmeraldGolemChestUUID());
        }

        if (this.getMyEmeraldGolemLegsUUID() != null){
            pCompound.putUUID("MyEmeraldGolemLegs", this.getMyEmeraldGolemLegsUUID());
        }

        if (this.getMyWatchingTarget() != null){
            pCompound.putUUID("MyWatchingTarget", this.getMyWatchingTarget());
        }

        pCompound.putInt("WatchingPriorities", this.getWatchingPriorities());

        pCompound.putInt("DeusExMachinaCooldown", this.getDeusExMachinaCooldown());
        pCompound.putBoolean("IsForming", this.isForming());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        if (pCompound.hasUUID("MyEmeraldGolemChest")) {
            this.setMyEmeraldGolemChestUUID(pCompound.getUUID("MyEmeraldGolemChest"));
        }

        if (pCompound.hasUUID("MyEmeraldGolemLegs")) {
            this.setMyEmeraldGolemLegsUUID(pCompound.getUUID("MyEmeraldGolemLegs"));
        }

        if (pCompound.hasUUID("MyWatchingTarget")) {
            this.setMyWatchingTarget(pCompound.getUUID("MyWatchingTarget"));
        }

        // Absent keys read as 0 and false, so a tag without them loads in owner-watching mode and
        // not forming.
        this.setWatchingPriorities(pCompound.getInt("WatchingPriorities"));

        this.setDeusExMachinaCooldown(pCompound.getInt("DeusExMachinaCooldown"));
        this.setForming(pCompound.getBoolean("IsForming"));
    }


    //Entity-specific
    public boolean canSpawnSprintParticle() {
        return false;
    }

    @Nullable
    public UUID getMyEmeraldGolemChestUUID() {
        return this.entityData.get(MY_EMERALD_GOLEM_CHEST).orElse(null);
    }

    public void setMyEmeraldGolemChestUUID(@Nullable UUID uuid) {
        this.entityData.set(MY_EMERALD_GOLEM_CHEST, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getMyEmeraldGolemLegsUUID() {
        return this.entityData.get(MY_EMERALD_GOLEM_LEGS).orElse(null);
    }

    public void setMyEmeraldGolemLegsUUID(@Nullable UUID uuid) {
        this.entityData.set(MY_EMERALD_GOLEM_LEGS, Optional.ofNullable(uuid));
    }

    /**
     * Compares only the direct vehicle, so a head riding its legs directly is not on its chest; a
     * null stored UUID never matches a real vehicle.
     */
    public boolean isFormedOnMyChest() {
        Entity firstVehicle = this.getVehicle();
        if (firstVehicle != null) {
            return Objects.equals(firstVehicle.getUUID(), this.getMyEmeraldGolemChestUUID());
        }
        return false;
    }

    public boolean isFormedOnMyLegs() {
        Entity firstVehicle = this.getVehicle();
        if (firstVehicle != null) {
            return Objects.equals(firstVehicle.getUUID(), this.getMyEmeraldGolemLegsUUID());
        }
        return false;
    }

    /**
     * True only for the full stack: the head riding its own chest, and that chest riding the
     * head's own legs.
     */
    public boolean isFullyFormed() {
        Entity firstVehicle = this.getVehicle();
        if (firstVehicle != null){
            Entity secondVehicle = firstVehicle.getVehicle();
            if (secondVehicle != null){
                return Objects.equals(firstVehicle.getUUID(), this.getMyEmeraldGolemChestUUID()) && Objects.equals(secondVehicle.getUUID(), this.getMyEmeraldGolemLegsUUID());
            }
        }
        return false;
    }

    @Nullable
    public Entity getMyChest(){
        UUID myChest = this.getMyEmeraldGolemChestUUID();
        // Resolves only on the server; on clients, or when the entity is not loaded, the result is
        // null.
        if (myChest != null && this.level() instanceof ServerLevel serverLevel) {
            return serverLevel.getEntities().get(myChest);
        }
        return null;
    }

    @Nullable
    public Entity getMyLegs(){
        UUID myLegs = this.getMyEmeraldGolemLegsUUID();
        // Same server-only lookup as getMyChest, for the legs.
        if (myLegs != null && this.level() instanceof ServerLevel serverLevel) {
            return serverLevel.getEntities().get(myLegs);
        }
        return null;
    }

    public boolean areMyLegsSitting() {
        // True only when the head rides its legs directly and those legs report sitting; a head on
        // its chest returns false even if the chest sits on the legs.
        if (this.isFormedOnMyLegs()){
            if (this.getVehicle() instanceof EmeraldGolemLegsEntity emeraldGolemLegs) {
                return emeraldGolemLegs.getSitting();
            }
            return false;
        }
        return false;
    }

    @Nullable
    public UUID getMyWatchingTarget() {
        return this.entityData.get(MY_WATCHING_TARGET).orElse(null);
    }

    public void setMyWatchingTarget(@Nullable UUID uuid) {
        this.entityData.set(MY_WATCHING_TARGET, Optional.ofNullable(uuid));
    }

    @Nullable
    public Entity getMyWatchingTargetEntity() {
        UUID watchingTargetUUID = this.getMyWatchingTarget();
        // Resolved on the server only, so both custom goals see null on a client and never start
        // there.
        if (watchingTargetUUID != null && this.level() instanceof ServerLevel serverLevel) {
            return  serverLevel.getEntities().get(watchingTargetUUID);
        }
        return null;
    }

    public int getWatchingPriorities() {
        return this.entityData.get(WATCHING_PRIORITIES);
    }

    public void setWatchingPriorities(int value) {
        this.entityData.set(WATCHING_PRIORITIES, value);
    }

    public boolean isForming() {
        return this.entityData.get(FORMING);
    }

    public void setForming(boolean value) {
        this.entityData.set(FORMING, value);
    }

    public int getFormingTime() {
        return this.entityData.get(FORMING_TIME);
    }

    public void setFormingTime(int value) {
        this.entityData.set(FORMING_TIME, value);
    }

    public int getRandomness() {
        return this.entityData.get(RANDOM_INT);
    }

    public int getDeusExMachinaCooldown() {
        return this.entityData.get(DEUS_EX_MACHINA_COOLDOWN);
    }

    public void setDeusExMachinaCooldown(int value) {
        this.entityData.set(DEUS_EX_MACHINA_COOLDOWN, value);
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


    @Override
    public void remove(RemovalReason reason) {
        // Releases this head's claim on its target's guard count before removal, so other heads
        // can pick that entity again.
        this.updatePriorityTarget(null);
        super.remove(reason);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Movement limits and goal management run only on the server and only with AI enabled.
        if (!this.isNoAi() && !this.level().isClientSide) {
            Vec3 vec3 = this.getDeltaMovement();

            // Forming pushes 0.4 along the facing on every tick with gravity off, so the speed is
            // capped per axis at 1.8 horizontally and 1.6 vertically.
            if (this.isForming()){
                double clampedX = Mth.clamp(vec3.x, -1.8, 1.8);
                double clampedY = Mth.clamp(vec3.y, -1.6, 1.6);
                double clampedZ = Mth.clamp(vec3.z, -1.8, 1.8);
                this.setDeltaMovement(clampedX, clampedY, clampedZ);
            }else if (!this.onGround() && vec3.y < 0.0D) {
                this.setDeltaMovement(vec3.multiply(1.0D, 0.5D, 1.0D));
            }

            // Checked on every server step: a head on the full stack drops its own movement goals,
            // and any other state restores them at priorities 1, 3 and 5.
            if (this.isFullyFormed()){

                this.goalSelector.removeGoal(this.golemFollowGoal);

                this.goalSelector.removeGoal(this.golemTemptGoal);

                this.goalSelector.removeGoal(this.golemRoamGoal);
            }else {

                this.goalSelector.addGoal(3, this.golemFollowGoal);

                this.goalSelector.addGoal(1, this.golemTemptGoal);

                this.goalSelector.addGoal(5, this.golemRoamGoal);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide){

            // A golem built with a carved pumpkin is forced back into priority mode every tick, so
            // switching it to owner mode does not last.
            if (this.wasCarvedPumpkinUsed()){
                this.setWatchingPriorities(1);
            }

            // Example: a shake starts with time 0, counts 1, 2 and so on, and is cleared on the
            // tick the time reaches 41; the next tick resets the time to 0.
            if (this.getShakeType() > 0){
                this.setShakeTime(this.getShakeTime() + 1);

                if (this.getShakeTime() > 40){
                    this.setShakeType(0);
                }
            }else {
                this.setShakeTime(0);
            }

            if (this.isAlive()) {

                //Animation and logic stuff
                if (this.isFullyFormed()) {
                    // Keeps a stacked head from following a path of its own.
                    this.getNavigation().stop();
                }

                if (this.isForming()) {
                    // Forming needs both partner UUIDs. The chest is the preferred target and the
                    // legs the fallback, and forming stops when neither is loaded.
                    if (this.getMyEmeraldGolemChestUUID() != null && this.getMyEmeraldGolemLegsUUID() != null) {

                        Entity formingTarget = this.getMyChest() != null ? this.getMyChest() : this.getMyLegs();
                        if (formingTarget != null) {
                            // Turns up to 90 degrees per axis toward the target each tick, before
                            // the push is computed from the new facing.
                            this.lookAt(formingTarget, 90, 90);

                            // The push follows the facing: at yaw 0 and pitch 0, vx is sin(180°) ≈
                            // 0, vy is 0 and vz is 1, so the head moves 0.4 toward +Z; a negative
                            // pitch (looking up) gives a positive vy.
                            double vx = Math.sin(Math.toRadians(this.getYRot() + 180));
                            double vy = -Math.sin(Math.toRadians(this.getXRot()));
                            double vz = Math.cos(Math.toRadians(this.getYRot()));
                            this.push(vx * 0.4, vy * 0.4, vz * 0.4);

                            // Dismounts on every forming tick so the head is free to fly until
                            // detectAndForm mounts it.
                            this.unRide();

                            this.detectAndForm(formingTarget);
                        }else {
                            this.setForming(false);
                        }
                    }
                }

                this.watchingTargetSystem();

                // Gravity and collision are off only while forming, which lets the head fly
                // through blocks to its body.
                this.setNoGravity(this.isForming());
                this.noPhysics = this.isForming();

                // The cooldown overrides whatever watchingTargetSystem just chose, so nothing is
                // watched until the cooldown reaches 0.
                if (this.getDeusExMachinaCooldown() > 0){
                    this.updatePriorityTarget(null);
                    this.setMyWatchingTarget(null);
                }

                // Floored at 0 so a finished cooldown stays at 0.
                this.setDeusExMachinaCooldown(Math.max(0 , this.getDeusExMachinaCooldown() - 1));
            }
        }

        // Computed on both sides from the synced cooldown with integer division: a cooldown of 0
        // gives 30 + 30 = 60, 1200 gives 0 + 20 = 20, and 3600 gives 0 + 0 = 0.
        this.lightLevels = 30 / (1 + this.getDeusExMachinaCooldown()) + (3600 - this.getDeusExMachinaCooldown()) / 120;
    }

    /**
     * Mode 0 releases any guard claim and watches the owner UUID, which may be null. In any other
     * mode the search radius grows with formation: 16 alone, 24 on the chest, 33 directly on the
     * legs and 42 fully stacked. The full-stack check comes first because a fully stacked head
     * also passes isFormedOnMyChest.
     */
    private void watchingTargetSystem(){
        //Watching priorities system
        if (this.getWatchingPriorities() == 0){
            this.updatePriorityTarget(null);
            this.setMyWatchingTarget(this.getOwnerUUID());
        }else {
            double radius = 16D;
            if (this.isFullyFormed()){
                radius = 42D;
            }else if (this.isFormedOnMyChest()){
                radius = 24D;
            }else if (this.isFormedOnMyLegs()){
                radius = 33D;
            }

            Vec3 vec3 = new Vec3(this.getX(), this.getY(), this.getZ());
            // The box reaches radius blocks on every side of the head, so a radius of 42 gives an
            // 84-block cube.
            AABB area = new AABB(vec3, vec3).inflate(radius, radius, radius);
            UUID ownerUUID = this.getOwnerUUID();
            // An owned head accepts its owner, plus golems and tame animals with the same owner.
            // An unowned pumpkin-built head accepts any player, other pumpkin-built golems, any
            // tamed animal and player-built iron golems. Everything else falls through to
            // isAlliedTo.
            List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class, area, livingEntity -> {

                if (livingEntity == this) {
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

                } else if (this.wasCarvedPumpkinUsed()) {

                    if (livingEntity instanceof  Player) {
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

                return this.isAlliedTo(livingEntity);
            });

            // Creative and spectator players and every emerald golem part are never watched,
            // including other heads and this head's own body.
            entities.removeIf(livingEntity -> livingEntity instanceof Player player && (player.isCreative() || player.isSpectator()));

            entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemHeadEntity);
            entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemChestEntity);
            entities.removeIf(livingEntity -> livingEntity instanceof EmeraldGolemLegsEntity);

            LivingEntity priorityTarget = entities.isEmpty() ? null : findPriorityWatchingTarget(entities);

            if (priorityTarget != null) {
                this.setMyWatchingTarget(priorityTarget.getUUID());
            } else {
                // When no candidate is left, the claim is released and the UUID cleared so both
                // goals stop.
                this.updatePriorityTarget(null);
                this.setMyWatchingTarget(null);
            }
        }
    }

    /**
     * Keeps candidates that no other head guards (count below 1), plus the current target, whose
     * count already includes this head's claim. It sorts them by priority points, highest first,
     * and breaks ties by the nearest squared distance. With B at 1 point 5 blocks away and C at 1
     * point 3 blocks away, C is chosen, and any 2-point entity would beat both.
     */
    @Nullable
    private LivingEntity findPriorityWatchingTarget(List<LivingEntity> entities) {
        List<LivingEntity> filteredEntities = entities.stream()
                .filter(entity -> entity == this.watchingTarget || EmeraldGolemHeadEntity.getGuardCount(entity) < 1)
                .toList();

        // An empty list here means every nearby ally is already guarded by another head.
        if (filteredEntities.isEmpty()){
            this.updatePriorityTarget(null);
            return null;
        }

        List<LivingEntity> sortedEntities = new ArrayList<>(filteredEntities);
        sortedEntities.sort(
                Comparator.comparingInt(this::calculatePriorityPoints).reversed().thenComparingDouble(livingEntity -> livingEntity.position().distanceToSqr(this.position())));

        LivingEntity newTarget = sortedEntities.getFirst();
        this.updatePriorityTarget(newTarget);
        return newTarget;
    }

    /**
     * Keeps the guard counts in step with watchingTarget: the old target loses one unless it has
     * been removed, the new one gains one, and an unchanged target changes nothing.
     */
    private void updatePriorityTarget(@Nullable LivingEntity newTarget) {
        if (this.watchingTarget == newTarget) {
            return;
        }

        if (this.watchingTarget != null && !this.watchingTarget.isRemoved()) {
            EmeraldGolemHeadEntity.changeGuardCount(this.watchingTarget, -1);
        }

        if (newTarget != null) {
            EmeraldGolemHeadEntity.changeGuardCount(newTarget, 1);
        }

        this.watchingTarget = newTarget;
    }

    /**
     * The count lives in an attachment on the watched entity, so all heads read and write the same
     * number.
     */
    private static int getGuardCount(LivingEntity entity) {
        return entity.getData(SGAttachments.WATCHING_PRIORITY_COUNT.get());
    }

    /**
     * Floored at 0 so extra releases cannot push the count below zero.
     */
    private static void changeGuardCount(LivingEntity entity, int delta) {
        int current = entity.getData(SGAttachments.WATCHING_PRIORITY_COUNT.get());
        entity.setData(SGAttachments.WATCHING_PRIORITY_COUNT.get(), Math.max(0, current + delta));
    }

    /**
     * Used by calculatePriorityPoints to detect a full armor set.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    /**
     * Higher scores are watched first. Example: a player with 20 max health at 8 health scores 2
     * (below 15 and below 10, but not below 5). A humanoid golem at its full 100 health, with all
     * four armor pieces and a melee weapon, scores -1 + 1 + 1 = 1.
     */
    private int calculatePriorityPoints(LivingEntity entity) {

        int points = 0;

        // Criterio 1: porcentaje de vida
        float health = entity.getHealth();
        float maxHealth = entity.getMaxHealth();

        // The comparisons are strict, so health at exactly 75% earns nothing; together these lines
        // add 0 to 3 points.
        if (health < maxHealth * 0.75f) points++;
        if (health < maxHealth * 0.5f) points++;
        if (health < maxHealth * 0.25f) points++;

        // Criterio 2: vida ajustada por HP maxima
        if (maxHealth >= 100) points--;
        // Combined with the line above, 300 or more max health costs 3 points in total; 10 or less
        // max health also costs 3.
        if (maxHealth >= 300) points -= 2;
        if (maxHealth <= 10) points -= 3;

        // Criterio 3: equipamiento
        if (entity instanceof AbstractHumanoidGolem golem) {
            // Armadura completa
            int armorWorn = 0;
            for (EquipmentSlot slot : ARMOR_SLOTS) {
                ItemStack armorStack = golem.getItemBySlot(slot);
                // Only ArmorItem stacks count, so other items in armor slots do not complete the
                // set.
                if (armorStack.getItem() instanceof ArmorItem) {
                    armorWorn++;
                }
            }
            if (armorWorn == 4) {
                points++; // tiene armadura completa
            }

            // Armas melee
            if (golem.getMainHandItem().is(Tags.Items.MELEE_WEAPON_TOOLS)) {
                points++;
            }

            // Totems
            if (golem.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) {
                points -= 2;
            }
        }

        return points;
    }


    //Forming and detaching logic
    protected void detectAndForm(Entity mainTarget) {
        // Reaching 0 mounts the head right away, without the riding checks below.
        if (this.getFormingTime() == 0) {
            this.setForming(false);
            this.startRiding(mainTarget, true);
            this.setFormingTime(120);
            playSound(SGSounds.EMERALD_ATTACHES.get(), 1.0F, 1.3F);
        }else if (this.getFormingTime() <= 119){
            this.setFormingTime(Math.max(0, this.getFormingTime() - 1));
        }

        // For a chest target, the head waits until that chest is riding and formed on its own
        // legs; a legs target needs no such check. Between 3 and 64 blocks nothing happens and the
        // flight goes on.
        boolean targetIsRiding = true;
        boolean targetIsFormed = true;
        if (mainTarget instanceof EmeraldGolemChestEntity) {
            targetIsRiding = mainTarget.isPassenger();
            targetIsFormed = ((EmeraldGolemChestEntity) mainTarget).isFormedOnMyLegs();
        }

        // Enganchar directamente si estan muy lejos
        if (this.distanceTo(mainTarget) > 64.0F && targetIsRiding && targetIsFormed) {
            this.setForming(false);
            this.startRiding(mainTarget, true);
            playSound(SGSounds.EMERALD_ATTACHES.get(), 1.0F, 1.3F);
        // Acoplamiento fisico real
        } else if (this.distanceTo(mainTarget) <= 3.0F && targetIsRiding && targetIsFormed) {
            this.setForming(false);
            this.startRiding(mainTarget, true);
            playSound(SGSounds.EMERALD_ATTACHES.get(), 1.0F, 1.3F);
        }
    }

    public int getLightLevels() {
        return lightLevels;
    }


    //Boring entity's limits
    @Override
    protected float getMaxHeadRotationRelativeToBody() {
        // Lets the head face any direction relative to the body, within the yaw and pitch limits
        // below.
        return 180F;
    }

    @Override
    public int getMaxHeadYRot() {
        return 180;
    }

    @Override
    public int getMaxHeadXRot() {
        return 90;
    }


    //Sounds
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SGSounds.EMERALD_HURT.get();
    }

    protected SoundEvent getDeathSound() {
        return SGSounds.EMERALD_DIE.get();
    }

    public float getVoicePitch() {
        // Subtracting two uniform floats gives a value in (-1, 1), so the pitch falls between 1.0
        // and 1.4, centred on 1.2.
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.2F;
    }


    //Interaction
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack heldItem = player.getItemInHand(hand);
        // An emerald heals 15 and is consumed only if health actually rose, so at full health the
        // emerald falls through to the owner toggle below.
        if (heldItem.is(Items.EMERALD)) {

            float previousCurrentHealth = this.getHealth();
            this.heal(15.0F);

            if (this.getHealth() > previousCurrentHealth) {

                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.EMERALD_REPAIR.get(), 1.0F, pitch);

                heldItem.consume(1, player);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        }

        UUID ownerUUID = this.getOwnerUUID();
        // A null owner never equals the player's UUID, so an unowned head passes every interaction
        // other than emerald healing.
        boolean isOwner = player.getUUID().equals(ownerUUID);

        if (isOwner) {

            // The server flips the mode. Switching into priority mode starts a long shake (type 2
            // or 3), and returning to owner mode starts a short shake (type 1). The client only
            // shows the matching help message, and only when the client config enables it.
            if (this.getWatchingPriorities() == 0){
                if (!this.level().isClientSide){
                    this.setShakeTime(0);
                    this.setShakeType(2 + this.random.nextInt(2));
                    this.setWatchingPriorities(1);
                }
                if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()){
                    player.displayClientMessage(Component.translatable("help_messages.emerald_golem.head.closest", this.getDisplayName()), true);
                }
            }else {
                if (!this.level().isClientSide){
                    this.setShakeTime(0);
                    this.setShakeType(1);
                    this.setWatchingPriorities(0);
                }
                if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()){
                    player.displayClientMessage(Component.translatable("help_messages.emerald_golem.head.owner", this.getDisplayName()), true);
                }
            }

            return InteractionResult.SUCCESS_NO_ITEM_USED;
        }

        return InteractionResult.PASS;
    }


    //Damage and break
    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
        // The stage is read before and after the damage, so the break sound plays only when this
        // hit crosses a stage boundary.
        EmeraldGolemHeadEntity.Crackiness startCrackiness = this.getCrackiness();
        boolean wasHurt = super.hurt(pSource, pAmount);
        if (wasHurt && this.getCrackiness() != startCrackiness) {
            this.playSound(SGSounds.EMERALD_BREAK.get(), 1.0F, 1.1F);
        }
        return wasHurt;
    }

    public EmeraldGolemHeadEntity.Crackiness getCrackiness() {
        return EmeraldGolemHeadEntity.Crackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }

    /**
     * BY_DAMAGE orders the stages by ascending fraction (STAGE_0, then NONE), and byFraction
     * returns the first stage whose fraction is above the health ratio. A ratio of 0.4 gives
     * STAGE_0 and 0.7 gives NONE, while full health (1.0) matches nothing and falls back to NONE.
     */
    public enum Crackiness {
        NONE(1.0F),
        STAGE_0(0.5F);

        private static final List<EmeraldGolemHeadEntity.Crackiness> BY_DAMAGE = Stream.of(values()).sorted(Comparator.comparingDouble((crackiness) -> crackiness.fraction)).collect(ImmutableList.toImmutableList());
        private final float fraction;

        Crackiness(float pFraction) {
            this.fraction = pFraction;
        }

        public static EmeraldGolemHeadEntity.Crackiness byFraction(float pFraction) {
            for(EmeraldGolemHeadEntity.Crackiness crackiness : BY_DAMAGE) {
                if (pFraction < crackiness.fraction) {
                    return crackiness;
                }
            }

            return NONE;
        }
    }


    //Custom Goals
    static class EmeraldGolemHeadWatchWatchingTarget extends Goal {
        /**
         * Turns the head toward the resolved watching target while it is alive and within
         * lookDistance (16 blocks, compared as 256 squared). canContinueToUse repeats the same
         * test, so the goal ends as soon as the target dies, unloads or leaves range.
         */
        private Entity target;
        private final EmeraldGolemHeadEntity golem;
        private final double lookDistance;

        public EmeraldGolemHeadWatchWatchingTarget(EmeraldGolemHeadEntity golem, double lookDistance) {
            this.golem = golem;
            this.lookDistance = lookDistance;
            this.setFlags(EnumSet.of(Flag.LOOK));
        }

        public boolean canUse() {
            Entity entity = this.golem.getMyWatchingTargetEntity();
            if (entity != null && entity.isAlive()) {
                this.target = entity;

                if (this.golem.distanceToSqr(this.target) > this.lookDistance * this.lookDistance) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }

        public boolean canContinueToUse() {
            return this.canUse();
        }

        public void stop() {
            this.target = null;
        }

        public void tick() {
            if (this.target != null) {
                // Turns at most 30 degrees per tick on each axis.
                this.golem.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
            }
        }
    }

    /**
     * Walks toward the watching target while it is farther than followDistance (8 blocks) and
     * stops inside that distance. It works only while the target is within lookDistance (16
     * blocks); beyond that the goal ends and navigation stops. It holds the MOVE flag and runs at
     * priority 3 once aiStep adds it.
     */
    static class EmeraldGolemHeadFollowWatchingTarget extends Goal {

        private Entity target;
        private final EmeraldGolemHeadEntity golem;
        private final double lookDistance;
        private final double followDistance;
        private final double speedModifier;

        public EmeraldGolemHeadFollowWatchingTarget(EmeraldGolemHeadEntity golem, double lookDistance, double followDistance, double speedModifier) {
            this.golem = golem;
            this.lookDistance = lookDistance;
            this.followDistance = followDistance;
            this.speedModifier = speedModifier;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        public boolean canUse() {
            Entity entity = this.golem.getMyWatchingTargetEntity();
            if (entity != null && entity.isAlive()) {
                this.target = entity;

                if (this.golem.distanceToSqr(this.target) > this.lookDistance * this.lookDistance) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }

        public boolean canContinueToUse() {
            return this.canUse();
        }

        public void stop() {
            this.target = null;
            // Stopping navigation here keeps the golem from finishing an old path after the target
            // is lost.
            this.golem.getNavigation().stop();
        }

        public void tick() {
            if (this.target != null) {
                if (this.golem.distanceToSqr(this.target) > this.followDistance * this.followDistance) {
                    this.golem.getNavigation().moveTo(this.target, this.speedModifier);
                }else {
                    this.golem.getNavigation().stop();
                }
            }
        }
    }
}
