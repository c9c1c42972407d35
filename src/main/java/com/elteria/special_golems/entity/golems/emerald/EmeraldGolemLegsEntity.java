/*
 * Implements the legs piece of a three-part emerald golem. It keeps synced UUIDs of its linked
 * head and chest, a sitting flag and a locked yaw, and saves them to NBT. Owner interaction
 * toggles sitting, or with sneak either sets the linked head and chest forming or throws them off.
 * Each server tick sets movement speed from the sitting flag and locks rotation to the stored yaw
 * while a linked part rides it, and aiStep adds or removes the wander goals by the same flag. A
 * client countdown shows a reminder, and a crack sound plays when health crosses a damage stage.
 */
package com.elteria.special_golems.entity.golems.emerald;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGClientConfig;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.entity.AbstractHeavyGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.sound.SGSounds;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;

public class EmeraldGolemLegsEntity extends AbstractHeavyGolem {

    /**
     * The getters turn an empty Optional into null, so "no linked head" is read as null everywhere
     * else in the class.
     */
    private static final EntityDataAccessor<Optional<UUID>> MY_EMERALD_GOLEM_HEAD = SynchedEntityData.defineId(EmeraldGolemLegsEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Optional<UUID>> MY_EMERALD_GOLEM_CHEST = SynchedEntityData.defineId(EmeraldGolemLegsEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    //True = Sitting, False = Standing
    private static final EntityDataAccessor<Boolean> IS_SITTING = SynchedEntityData.defineId(EmeraldGolemLegsEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * The yaw saved when the legs sit down or start forming, and reapplied every server tick to
     * lock which way they face.
     */
    private static final EntityDataAccessor<Float> SITTING_YAW = SynchedEntityData.defineId(EmeraldGolemLegsEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Tempting by red tulip is only active while standing; aiStep removes and re-adds this exact
     * instance.
     */
    private final SpecialGolemTemptGoal golemTemptGoal = new SpecialGolemTemptGoal(this, 1.0,
            itemStack -> (itemStack.is(Items.RED_TULIP))
    );
    /**
     * Held as a field, like the tempt goal, so aiStep can remove the same instance when the legs
     * sit.
     */
    private final RandomStrollNearOwnerOrFavoriteFlower golemRoamGoal = new RandomStrollNearOwnerOrFavoriteFlower(this, 1.0D, 24, 12, 10, 6, Blocks.RED_TULIP);
    /**
     * 139 means idle, and the countdown only runs at 138 or less. After a sneak-click on the
     * client sets it to 138, it reaches 0 in 138 ticks. On the next tick the reminder shows and it
     * resets to 139. If the owner isn't a Player here, it stays at 0.
     */
    private int formingTimer = 139;

    public EmeraldGolemLegsEntity(EntityType<? extends EmeraldGolemLegsEntity> type, Level level) {
        super(type, level);
        setServerConfigArmorAndToughness(SGServerConfig.SERVER.EMERALD_ARMOR.get(), SGServerConfig.SERVER.EMERALD_TOUGHNESS.get());
    }

    @Override
    protected float weight() {
        return 3.0F;
    }

    @Override
    protected int stabilizationTime() {
        return 80;
    }

    /**
     * Full heaviness only applies while sitting.
     */
    @Override
    protected boolean trueHeaviness() {
        return getSitting();
    }

    public float getShadowRadius() {
        // Standing legs cast no shadow; sitting ones cast a 1.3 radius.
        if (!this.getSitting()) {
            return 0.0f;
        }
        return 1.3f;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        // Sitting legs ignore pistons; standing ones are pushed normally.
        if (this.getSitting()) {
            return PushReaction.IGNORE;
        }
        return PushReaction.NORMAL;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed 0.12 matches the standing speed that tick restores after sitting zeroes
        // it.
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 70.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.12D)
                .add(Attributes.FOLLOW_RANGE)
                .add(Attributes.STEP_HEIGHT, 1.1D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0f)
                .add(Attributes.ARMOR, 0.0f)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0f)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0f)
                .add(Attributes.MOVEMENT_EFFICIENCY, 0.75f)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.75f);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(MY_EMERALD_GOLEM_HEAD, Optional.empty());
        builder.define(MY_EMERALD_GOLEM_CHEST, Optional.empty());
        builder.define(IS_SITTING, false);
        builder.define(SITTING_YAW, 0.0f);
    }

    /**
     * Writes the linked parts, sitting state and sitting yaw to NBT.
     */
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The UUIDs are written only when present, so an unlinked part gets no key and the hasUUID
        // checks on load leave it empty.
        if (this.getMyEmeraldGolemHeadUUID() != null) {
            compound.putUUID("MyEmeraldGolemHead", this.getMyEmeraldGolemHeadUUID());
        }
        if (this.getMyEmeraldGolemChestUUID() != null) {
            compound.putUUID("MyEmeraldGolemChest", this.getMyEmeraldGolemChestUUID());
        }
        compound.putBoolean("Sitting", this.getSitting());
        compound.putFloat("SittingYaw", this.getSittingYaw());
    }

    /**
     * Reads the linked parts, sitting state and sitting yaw from NBT.
     */
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("MyEmeraldGolemHead")) {
            this.setMyEmeraldGolemHeadUUID(compound.getUUID("MyEmeraldGolemHead"));
        }
        if (compound.hasUUID("MyEmeraldGolemChest")) {
            this.setMyEmeraldGolemChestUUID(compound.getUUID("MyEmeraldGolemChest"));
        }
        // Missing keys read back as false and 0.0, so older data loads as standing and facing yaw
        // 0.
        this.setSitting(compound.getBoolean("Sitting"));
        this.setSittingYaw(compound.getFloat("SittingYaw"));
    }

    public boolean canSpawnSprintParticle() {
        // Sprint particles appear on about one tick in ten, and only when there is more than a
        // tiny horizontal movement.
        return this.getDeltaMovement().horizontalDistanceSqr() > 2.5000003E-7F && this.random.nextInt(10) == 0;
    }

    @Nullable
    public UUID getMyEmeraldGolemHeadUUID() {
        return this.entityData.get(MY_EMERALD_GOLEM_HEAD).orElse(null);
    }

    public void setMyEmeraldGolemHeadUUID(@Nullable UUID uuid) {
        this.entityData.set(MY_EMERALD_GOLEM_HEAD, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getMyEmeraldGolemChestUUID() {
        return this.entityData.get(MY_EMERALD_GOLEM_CHEST).orElse(null);
    }

    public void setMyEmeraldGolemChestUUID(@Nullable UUID uuid) {
        this.entityData.set(MY_EMERALD_GOLEM_CHEST, Optional.ofNullable(uuid));
    }

    public boolean isRiderMyHead() {
        // Only the first passenger is compared, so a linked part riding in another seat doesn't
        // count.
        Entity rider = this.getFirstPassenger();
        if (rider == null) {
            return false;
        }
        return Objects.equals(rider.getUUID(), this.getMyEmeraldGolemHeadUUID());
    }

    public boolean isRiderMyChest() {
        Entity rider = this.getFirstPassenger();
        if (rider == null) {
            return false;
        }
        return Objects.equals(rider.getUUID(), this.getMyEmeraldGolemChestUUID());
    }

    public boolean isFullyFormed() {
        Entity firstRider = this.getFirstPassenger();
        if (firstRider == null) {
            return false;
        }
        Entity secondRider = firstRider.getFirstPassenger();
        if (secondRider == null) {
            return false;
        }
        // This needs the exact stack: the chest riding the legs and the head riding the chest. A
        // head directly on the legs, the order swapped, or a null linked UUID all give false,
        // because a rider's UUID is never null.
        return Objects.equals(firstRider.getUUID(), this.getMyEmeraldGolemChestUUID()) && Objects.equals(secondRider.getUUID(), this.getMyEmeraldGolemHeadUUID());
    }

    @Nullable
    public Entity getMyHead() {
        UUID uuid = this.getMyEmeraldGolemHeadUUID();
        if (uuid == null) {
            return null;
        }
        // The lookup only works on the server; on the client, or when the entity isn't loaded
        // there, the result is null.
        if (this.level() instanceof ServerLevel serverLevel) {
            return serverLevel.getEntities().get(uuid);
        }
        return null;
    }

    @Nullable
    public Entity getMyChest() {
        UUID uuid = this.getMyEmeraldGolemChestUUID();
        if (uuid == null) {
            return null;
        }
        if (this.level() instanceof ServerLevel serverLevel) {
            return serverLevel.getEntities().get(uuid);
        }
        return null;
    }

    public boolean getSitting() {
        return this.entityData.get(IS_SITTING);
    }

    public void setSitting(boolean value) {
        this.entityData.set(IS_SITTING, value);
    }

    public float getSittingYaw() {
        return this.entityData.get(SITTING_YAW);
    }

    public void setSittingYaw(float value) {
        this.entityData.set(SITTING_YAW, value);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.isNoAi()) {
            if (!this.level().isClientSide) {
                // Sitting legs drop both goals so they neither follow tulips nor wander; standing
                // re-adds them at priorities 4 and 5.
                if (this.getSitting()) {
                    this.goalSelector.removeGoal(this.golemTemptGoal);
                    this.goalSelector.removeGoal(this.golemRoamGoal);
                } else {
                    this.goalSelector.addGoal(4, this.golemTemptGoal);
                    this.goalSelector.addGoal(5, this.golemRoamGoal);
                }
            }
        }
    }

    public void tick() {
        super.tick();
        if (this.level().isClientSide) {
            // The reminder needs both the finished countdown and a Player owner, and shows only
            // when help messages are on in the client config.
            if (this.formingTimer == 0 && this.getOwner() instanceof Player player) {
                if (SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                    player.displayClientMessage(Component.translatable("help_messages.emerald_golem.legs.missing", this.getDisplayName()), true);
                }
                this.formingTimer = 139;
            } else if (this.formingTimer <= 138) {
                this.formingTimer = Math.max(0, this.formingTimer - 1);
                // A linked head or chest as first rider resets the countdown to 139, cancelling
                // the reminder once assembly has begun.
                if (this.isRiderMyHead() || this.isRiderMyChest()) {
                    this.formingTimer = 139;
                }
            }
        }
        if (!this.level().isClientSide) {
            // This clears any no-AI flag on every server tick, so the goal switching in aiStep
            // runs on the next tick.
            this.setNoAi(false);
            if (this.isAlive()) {
                AttributeInstance walkingSpeed = this.getAttribute(Attributes.MOVEMENT_SPEED);
                if (walkingSpeed != null) {
                    // Zero base speed pins sitting legs in place; 0.12 restores the value from
                    // createAttributes.
                    if (this.getSitting()) {
                        walkingSpeed.setBaseValue(0.0);
                    } else {
                        walkingSpeed.setBaseValue(0.12);
                    }
                }
                // When fully formed, both current and previous rotations are set to the stored yaw
                // so there is no turn between frames, navigation stops, and sitting is forced on.
                if (this.isFullyFormed()) {
                    this.setXRot(0.0f);
                    this.setYRot(this.getSittingYaw());
                    this.setYHeadRot(this.getSittingYaw());
                    this.setYBodyRot(this.getSittingYaw());
                    this.yRotO = this.getSittingYaw();
                    this.yHeadRot = this.getSittingYaw();
                    this.yHeadRotO = this.getSittingYaw();
                    this.yBodyRot = this.getSittingYaw();
                    this.yBodyRotO = this.getSittingYaw();
                    this.getNavigation().stop();
                    this.setSitting(true);
                } else if (this.getSitting()) {
                    // A partial stack, with only the head or the chest riding, gets the same
                    // rotation lock but only while already sitting. Sitting legs with no linked
                    // rider are not locked.
                    if (this.isRiderMyHead() || this.isRiderMyChest()) {
                        this.setXRot(0.0f);
                        this.setYRot(this.getSittingYaw());
                        this.setYHeadRot(this.getSittingYaw());
                        this.setYBodyRot(this.getSittingYaw());
                        this.yRotO = this.getSittingYaw();
                        this.yHeadRot = this.getSittingYaw();
                        this.yHeadRotO = this.getSittingYaw();
                        this.yBodyRot = this.getSittingYaw();
                        this.yBodyRotO = this.getSittingYaw();
                        this.getNavigation().stop();
                    }
                }
            }
        }
    }

    @Override
    public @Nullable LivingEntity getControllingPassenger() {
        // Sitting legs report no controlling passenger, so a rider can't steer them.
        if (this.getSitting()) {
            return null;
        }
        return super.getControllingPassenger();
    }

    @Override
    public Vec3 getPassengerAttachmentPoint(Entity entity, EntityDimensions dimensions, float scaleFactor) {
        // Every passenger attaches 1.7 blocks above the legs' origin, whatever its size.
        return new Vec3(0.0D, 1.7D, 0.0D);
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.IRON_GOLEM_STEP, 1.0F, 0.9f);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SGSounds.EMERALD_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SGSounds.EMERALD_DIE.get();
    }

    public float getVoicePitch() {
        // Gives a pitch between 0.6 and 1.0: the difference of two random floats lies in (-1, 1),
        // times 0.2 gives (-0.2, 0.2), plus 0.8.
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 0.8F;
    }

    private void changeSit(Player player) {
        if (this.getSitting()) {
            // The flag is changed only on the server, where it syncs to clients; the client only
            // shows the help message.
            if (!this.level().isClientSide) {
                this.setSitting(false);
            }
            if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.legs.standing", this.getDisplayName()), true);
            }
        } else {
            if (!this.level().isClientSide) {
                this.setSitting(true);
                // The body yaw at the moment of sitting becomes the locked facing applied each
                // tick.
                this.setSittingYaw(this.yBodyRot);
            }
            if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.legs.sitting", this.getDisplayName()), true);
            }
        }
    }

    private void activateForm(Player player) {
        // With neither linked part riding, this starts forming; otherwise it throws off the linked
        // parts.
        if (!this.isRiderMyHead() && !this.isRiderMyChest()) {
            if (!this.level().isClientSide) {
                this.setSitting(false);
                // Linked parts are reached only when loaded on the server and of the expected
                // type; each is given forming time 119 and set to forming.
                if (this.getMyHead() instanceof EmeraldGolemHeadEntity emeraldGolemHead && this.getMyEmeraldGolemHeadUUID() != null) {
                    emeraldGolemHead.setFormingTime(119);
                    emeraldGolemHead.setForming(true);
                }
                if (this.getMyChest() instanceof EmeraldGolemChestEntity emeraldGolemChest && this.getMyEmeraldGolemChestUUID() != null) {
                    emeraldGolemChest.setFormingTime(119);
                    emeraldGolemChest.setForming(true);
                }
                this.setSitting(true);
                this.setSittingYaw(this.yBodyRot);
                this.playSound(SGSounds.EMERALD_ASSEMBLES.get(), 1.0F, 0.7f);
            }
            if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.legs.forming", this.getDisplayName()), true);
            }
        } else {
            if (!this.level().isClientSide) {
                // Only direct passengers are scanned, and each is checked against the matching
                // linked UUID so unrelated riders stay on.
                for (Entity entity : this.getPassengers()) {
                    if (entity instanceof EmeraldGolemHeadEntity emeraldGolemHead && this.getMyEmeraldGolemHeadUUID() != null && this.getMyEmeraldGolemHeadUUID().equals(emeraldGolemHead.getUUID())) {
                        entity.unRide();
                        // The head gets a straight upward nudge of up to 0.3. The chest gets up to
                        // 0.4 upward and up to ±0.15 on each horizontal axis.
                        entity.push(0.0F, Math.random() * 0.3, 0.0F);
                    } else if (entity instanceof EmeraldGolemChestEntity emeraldGolemChest && this.getMyEmeraldGolemChestUUID() != null && this.getMyEmeraldGolemChestUUID().equals(emeraldGolemChest.getUUID())) {
                        entity.unRide();
                        entity.push((0.5 - Math.random()) * 0.3, Math.random() * 0.4, (0.5 - Math.random()) * 0.3);
                    }
                }
                this.setSitting(false);
                this.playSound(SGSounds.EMERALD_DISASSEMBLES.get(), 1.0F, 0.7f);
            }
            if (this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get()) {
                player.displayClientMessage(Component.translatable("help_messages.emerald_golem.legs.ejected", this.getDisplayName()), true);
            }
        }
    }

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        UUID ownerUUID = this.getOwnerUUID();
        // With no owner, this compares against null and gives false.
        boolean isOwner = player.getUUID().equals(ownerUUID);
        ItemStack itemStack = player.getItemInHand(hand);
        if (itemStack.is(Items.EMERALD)) {
            float previousHealth = this.getHealth();
            // Any player can heal with an emerald. It is used up only if health rose, so at full
            // health the click falls through to the owner controls.
            this.heal(15.0f);
            if (this.getHealth() > previousHealth) {
                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.EMERALD_REPAIR.get(), 1.0F, pitch);
                itemStack.consume(1, player);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        }
        // Control needs ownership or a carved pumpkin, and a living golem.
        if ((isOwner || this.wasCarvedPumpkinUsed()) && this.isAlive()) {
            if (player.isShiftKeyDown()) {
                if (this.level().isClientSide) {
                    // Only the clicking client starts the reminder countdown, at 138.
                    this.formingTimer = 138;
                }
                this.activateForm(player);
                return InteractionResult.SUCCESS_NO_ITEM_USED;
            }
            // The main hand must be empty whichever hand was used, and sitting can't be toggled
            // while fully formed.
            if (player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) {
                if (!this.isFullyFormed()) {
                    this.changeSit(player);
                    return InteractionResult.SUCCESS_NO_ITEM_USED;
                }
            }
        }
        return InteractionResult.PASS;
    }

    public boolean hurt(DamageSource damageSource, float amount) {
        // The stage is recorded before the damage so the break sound plays only when a hit crosses
        // a threshold. For example, at max health 70, 40 health is 0.57 (NONE), and a 10 hit
        // leaves 30/70 = 0.43 (STAGE_0), so the sound plays.
        Crackiness crackiness = this.getCrackiness();
        boolean wasHurt = super.hurt(damageSource, amount);
        if (wasHurt && this.getCrackiness() != crackiness) {
            this.playSound(SGSounds.EMERALD_BREAK.get(), 1.0F, 0.9f);
        }

        return wasHurt;
    }

    public Crackiness getCrackiness() {
        return EmeraldGolemLegsEntity.Crackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }

    public enum Crackiness {
        NONE(1.0F),
        STAGE_0(0.5F);

        /**
         * Sorted by ascending threshold, which gives STAGE_0 at 0.5 and then NONE at 1.0.
         */
        private static final List<EmeraldGolemLegsEntity.Crackiness> BY_DAMAGE = Stream.of(values()).sorted(Comparator.comparingDouble((crackiness) -> crackiness.fraction)).collect(ImmutableList.toImmutableList());
        private final float fraction;

        Crackiness(float threshold) {
            this.fraction = threshold;
        }

        public static EmeraldGolemLegsEntity.Crackiness byFraction(float fraction) {
            for(EmeraldGolemLegsEntity.Crackiness crackiness : BY_DAMAGE) {
                // This returns the first stage whose threshold is above the fraction. A fraction
                // of 0.3 gives STAGE_0 and 0.7 gives NONE. A fraction of 1.0 or more matches
                // nothing and falls back to NONE.
                if (fraction < crackiness.fraction) {
                    return crackiness;
                }
            }

            return NONE;
        }
    }
}
