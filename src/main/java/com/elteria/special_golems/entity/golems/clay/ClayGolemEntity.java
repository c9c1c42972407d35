/*
 * Defines a clay golem that acts as a neutral mob, holding a persistent anger timer and target
 * that the game's neutral-mob logic reads and counts down. On the server, each tick spent on fire
 * adds to a synced bake counter, and each tick off fire takes one away. Once the counter reaches
 * the limit, the golem replaces itself with a terracotta golem and hands over its ownership, anger
 * and loot settings. Players can heal it with clay balls or set it alight with flint and steel.
 * Its owner, or anyone if a carved pumpkin was used, can make it drop its gear or toggle item
 * pickup.
 */
package com.elteria.special_golems.entity.golems.clay;

import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.entity.AbstractHumanoidGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemOwnerHurtByTargetGoal;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.elteria.special_golems.sound.SGSounds;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.PathType;
import net.neoforged.neoforge.event.EventHooks;

public class ClayGolemEntity extends AbstractHumanoidGolem implements NeutralMob {
    /**
     * TimeUtil turns seconds into ticks, so each sampled anger lasts between 400 and 780 ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);

    /**
     * Ticks of anger left, counted down on the server by updatePersistentAnger in aiStep.
     */
    private int remainingPersistentAngerTime;
    @Nullable
    private UUID persistentAngerTarget;

    /**
     * Ticks of accumulated burning, synced to clients and stored under "BakedTime". A value of 200
     * or more while burning triggers conversion.
     */
    private static final EntityDataAccessor<Integer> BAKED_TIME = SynchedEntityData.defineId(ClayGolemEntity.class, EntityDataSerializers.INT);

    public ClayGolemEntity(EntityType<? extends ClayGolemEntity> entityType, Level level) {
        super(entityType, level);
        this.setServerConfigArmorAndToughness(SGServerConfig.SERVER.CLAY_ARMOR.get(), SGServerConfig.SERVER.CLAY_TOUGHNESS.get());
        // A malus of 3.0 lets paths cross water but makes the pathfinder prefer dry routes.
        this.setPathfindingMalus(PathType.WATER, 3.0F);
        this.setPathfindingMalus(PathType.WATER_BORDER, 3.0F);
    }

    public void startPersistentAngerTimer() {
        // Picks a fresh random duration from PERSISTENT_ANGER_TIME each time anger starts, rather
        // than reusing a fixed length.
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    public void setRemainingPersistentAngerTime(int remainingPersistentAngerTime) {
        this.remainingPersistentAngerTime = remainingPersistentAngerTime;
    }

    public int getRemainingPersistentAngerTime() {
        return this.remainingPersistentAngerTime;
    }

    public void setPersistentAngerTarget(@Nullable UUID persistentAngerTarget) {
        this.persistentAngerTarget = persistentAngerTarget;
    }

    @Nullable
    public UUID getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    @Override
    public boolean canAttack(LivingEntity pTarget) {
        // Routes the vanilla attack check through the same canAttackTarget test used by the target
        // predicates and doPush.
        return canAttackTarget(pTarget);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority. Floating comes first so the golem keeps its head above
        // water before fighting or wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0F, true));
        this.goalSelector.addGoal(2, new MoveTowardsTargetGoal(this, 0.9, 32.0F));
        this.goalSelector.addGoal(5, new SpecialGolemTemptGoal(this, 1.0F, flowers -> flowers.is(Items.DANDELION)));
        this.goalSelector.addGoal(6, new RandomStrollNearOwnerOrFavoriteFlower(this, 0.6, 32, 16, 8, 4, Blocks.DANDELION));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new SpecialGolemOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
        // Players are only targeted while isAngryAt holds for them. The check runs on a 1-in-10
        // random interval and needs line of sight.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isAngryAt));
        // Hostile mobs are picked at the same priority as angry-at players, but only those that
        // implement Enemy and pass both the target and entity-type checks.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, (target) -> target instanceof Enemy && this.canAttackTarget(target) && this.canAttackType(target.getType())));
        // Clears the anger target when it is no longer valid. With false, only this golem's anger
        // resets, not that of nearby ones.
        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, false));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 40D)
                .add(Attributes.MOVEMENT_SPEED, 0.35D)
                .add(Attributes.FOLLOW_RANGE)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.3D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
        // A new golem starts with no bake progress.
        pBuilder.define(BAKED_TIME, 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        this.addPersistentAngerSaveData(pCompound);
        pCompound.putInt("BakedTime", this.getBakedTime());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        this.readPersistentAngerSaveData(this.level(), pCompound);
        // CompoundTag.getInt yields 0 for a missing key, so saves without the tag load as unbaked.
        this.setBakedTime(pCompound.getInt("BakedTime"));
    }

    public int getBakedTime() {
        return this.entityData.get(BAKED_TIME);
    }

    public void setBakedTime(int bakedTime) {
        this.entityData.set(BAKED_TIME, bakedTime);
    }


    protected void doPush(Entity pEntity) {
        // Being pushed by an attackable living entity may start a fight. The bump only sets a
        // target when the entity is also an Enemy, with a 1-in-80 chance for players and 1-in-20
        // for others.
        if (pEntity instanceof LivingEntity livingEntity && this.canAttackTarget(livingEntity) && this.canAttackType(livingEntity.getType())) {
            int bound = pEntity instanceof Player ? 80 : 20;
            if (pEntity instanceof Enemy && this.getRandom().nextInt(bound) == 0) {
                this.setTarget(livingEntity);
            }
        }

        super.doPush(pEntity);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide) {
            // The cast to ServerLevel is only valid here because of the side check. Passing true
            // lets the anger target be cleared or reset as the timer runs down.
            this.updatePersistentAnger((ServerLevel) this.level(), true);
        }
    }

    @Override
    public void tick() {
        // Baking runs only on the server for living, AI-enabled golems, and the synced counter
        // carries the result to clients.
        if (!this.level().isClientSide && this.isAlive() && !this.isNoAi()) {
            if (this.isOnFire()) {
                // Smoke is emitted on roughly one burning tick in three.
                if (this.level() instanceof ServerLevel serverlevel && this.random.nextInt(3) == 0) {
                    serverlevel.sendParticles(ParticleTypes.LARGE_SMOKE, this.getX(), this.getY() + 1.0D, this.getZ(), 1, 0.125, 0.75, 0.125, 0.03F);
                }

                // The check runs before the increment. Starting from 0, the counter reads 200 on
                // the 201st consecutive burning tick, and conversion happens then. Off fire it
                // drops by one per tick, so 50 burning ticks followed by 20 cool ones leaves 30.
                if (this.getBakedTime() >= 200) {
                    this.convertToTerracottaGolem();
                }
                this.setBakedTime(this.getBakedTime() + 1);
            } else {
                this.setBakedTime(Math.max(0, this.getBakedTime() - 1));
            }
        }

        super.tick();
    }

    protected void convertToTerracottaGolem() {
        // Passing true carries equipment over to the new entity. A null result means no conversion
        // happened, and everything below is skipped.
        TerracottaGolemEntity terracottaGolem = this.convertTo(SGEntities.TERRACOTTA_GOLEM.get(), true);
        if (terracottaGolem != null) {
            UUID ownerId = this.getOwnerUUID();
            // An owned golem passes its creator and owner to the terracotta golem, and only a
            // server-player owner receives the advancement and summon triggers.
            if (ownerId != null) {
                terracottaGolem.setCreatorUUID(this.getCreatorUUID());
                terracottaGolem.setOwnerUUID(ownerId);
                LivingEntity owner = this.getOwner();
                if (owner instanceof ServerPlayer serverPlayer) {
                    SGAdvancements.CONVERT_CLAY_GOLEM.get().trigger(serverPlayer);
                    CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, terracottaGolem);
                }
            } else if (this.wasCarvedPumpkinUsed()) {
                terracottaGolem.setIfCarvedPumpkinUsed(true);

                // A pumpkin-built golem has no owner, so every server player within 5 blocks of
                // its bounding box gets the triggers instead.
                for(ServerPlayer serverplayer : this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(5.0D))) {
                    SGAdvancements.CONVERT_CLAY_GOLEM.get().trigger(serverplayer);
                    CriteriaTriggers.SUMMONED_ENTITY.trigger(serverplayer, terracottaGolem);
                }
            }
            // Anger and pickup settings are copied so the terracotta golem keeps fighting the same
            // target for the remaining time.
            terracottaGolem.setRemainingPersistentAngerTime(this.getRemainingPersistentAngerTime());
            terracottaGolem.setPersistentAngerTarget(this.getPersistentAngerTarget());
            terracottaGolem.setCanPickUpItems(this.getCanPickUpItems());
            // Notifies NeoForge listeners that this entity has turned into the terracotta golem.
            EventHooks.onLivingConvert(this, terracottaGolem);
        }
    }

    @Override
    protected InteractionResult mobInteract(Player pPlayer, InteractionHand pHand) {
        UUID ownerId = this.getOwnerUUID();
        // UUID.equals returns false for a null owner, so an unowned golem has no owner match here.
        boolean isOwner = pPlayer.getUUID().equals(ownerId);
        ItemStack itemstack = pPlayer.getItemInHand(pHand);
        if (itemstack.is(Items.CLAY_BALL)) {
            float previousHealth = this.getHealth();
            this.heal(10.0F);
            // Clay is only consumed when health actually rose. At full health the interaction
            // falls through to the owner handling below.
            if (this.getHealth() > previousHealth) {
                // The difference of two random floats scaled by 0.2 gives a pitch between 0.8 and
                // 1.2.
                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.CLAY_REPAIR.get(), 1.0F, pitch);
                itemstack.consume(1, pPlayer);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        } else if (itemstack.getItem() instanceof FlintAndSteelItem) {
            pPlayer.playSound(SoundEvents.FLINTANDSTEEL_USE, 1.0F, this.level().getRandom().nextFloat() * 0.4F + 0.8F);
            // 128 fire ticks is fewer than the 201 needed from zero, so one lighting on its own
            // cannot finish a bake. Progress from a partial bake then cools by one per tick.
            this.setRemainingFireTicks(128);
            // Each lighting costs the flint and steel 2 durability.
            itemstack.hurtAndBreak(2, pPlayer, pPlayer.getEquipmentSlotForItem(itemstack));
            return InteractionResult.SUCCESS;
        }

        // Sneaking drops all equipment, while a normal click toggles loot pickup. Both report
        // success without using the held item.
        if (isOwner || this.wasCarvedPumpkinUsed()) {
            if (this.isAlive()) {
                if (pPlayer.isShiftKeyDown()) {
                    this.forceDropAllEquipment();
                } else {
                    this.switchCanPickUpLoot(pPlayer);
                }
                return InteractionResult.SUCCESS_NO_ITEM_USED;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource pDamageSource) {
        return SGSounds.CLAY_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SGSounds.CLAY_DIE.get();
    }

    @Override
    public boolean isPushedByFluid() {
        // Returning false means water currents never move the golem.
        return false;
    }

}
