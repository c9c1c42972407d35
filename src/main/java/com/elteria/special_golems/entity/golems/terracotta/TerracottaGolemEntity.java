/*
 * Defines a melee golem that is also a NeutralMob: it keeps an anger target and a tick timer,
 * saves both, and updates them every server tick in aiStep. mobInteract takes a few actions. A
 * brick heals 10 when that raises health, and a small flower can be planted on an empty head.
 * Otherwise the owner, or anyone if the carved pumpkin flag is set, drops equipment by sneaking or
 * switches loot pickup. The head flower is a synced stack, saved as an optional compound. Health
 * fraction picks a Crackiness stage, and hurt plays a break sound when a hit changes the stage.
 */
package com.elteria.special_golems.entity.golems.terracotta;

import com.google.common.collect.ImmutableList;
import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.entity.AbstractHumanoidGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemOwnerHurtByTargetGoal;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.sound.SGSounds;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * The baked form of the clay golem. It can wear one flower on its head, planted by its owner.
 */
public class TerracottaGolemEntity extends AbstractHumanoidGolem implements NeutralMob {
    /**
     * Sampled in ticks when anger starts: 20 to 39 seconds becomes 400 to 780 ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);

    /**
     * These fields back the NeutralMob accessors below, which NeutralMob's default methods use for
     * ticking, targeting and save data.
     */
    private int remainingPersistentAngerTime;
    /**
     * Null means no target is remembered for persistent anger.
     */
    @Nullable
    private UUID persistentAngerTarget;

    private static final EntityDataAccessor<ItemStack> HEAD_ITEM = SynchedEntityData.defineId(TerracottaGolemEntity.class, EntityDataSerializers.ITEM_STACK);

    public TerracottaGolemEntity(EntityType<? extends TerracottaGolemEntity> entityType, Level level) {
        super(entityType, level);
        this.setServerConfigArmorAndToughness(SGServerConfig.SERVER.TERRACOTTA_ARMOR.get(), SGServerConfig.SERVER.TERRACOTTA_TOUGHNESS.get());
    }

    public void startPersistentAngerTimer() {
        // Sets a fresh random duration instead of adding to the current one, so each new trigger
        // restarts the timer.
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
        // The same shared check serves the hostile-mob filter below.
        return canAttackTarget(pTarget);
    }

    @Override
    protected void registerGoals() {
        // At priority 0, floating in water wins over every other movement goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The true flag keeps chasing a target even when it is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0F, true));
        // Walks toward its current target at speed 0.9 while the target is within 32 blocks.
        this.goalSelector.addGoal(2, new MoveTowardsTargetGoal(this, 0.9, 32.0F));
        this.goalSelector.addGoal(5, new SpecialGolemTemptGoal(this, 1.0F, flowers -> flowers.is(Items.DANDELION)));
        this.goalSelector.addGoal(6, new RandomStrollNearOwnerOrFavoriteFlower(this, 0.6, 32, 16, 8, 4, Blocks.DANDELION));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new SpecialGolemOwnerHurtByTargetGoal(this));
        // Plain retaliation against whatever hurts the golem itself, ranked after defending the
        // owner.
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
        // Players are targeted only while this golem is angry at them; hostile mobs only if they
        // implement Enemy and pass both the per-target and the per-type check.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isAngryAt));
        // Mobs are rescanned at interval 5 without needing line of sight, while the player goal
        // uses interval 10 and requires sight.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, (target) -> target instanceof Enemy && this.canAttackTarget(target) && this.canAttackType(target.getType())));
        // Drops the anger target once it is no longer valid; false means other golems of this type
        // are not alerted.
        this.targetSelector.addGoal(4, new ResetUniversalAngerTargetGoal<>(this, false));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Unlike the snow golem, it gets attack damage and knockback for the melee goal, plus 0.3
        // knockback resistance.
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
        // Empty by default, so a new golem wears no flower.
        pBuilder.define(HEAD_ITEM, ItemStack.EMPTY);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        // Writes the anger timer and target through NeutralMob's helper, next to the head item.
        this.addPersistentAngerSaveData(pCompound);
        // An empty head item is saved as an empty compound, which reads back as empty.
        pCompound.put("HeadItem", this.getHeadItem().saveOptional(this.level().registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        this.readPersistentAngerSaveData(this.level(), pCompound);
        // getCompound returns an empty compound when the key is missing, and that parses to an
        // empty stack, so saves without the key load with a bare head.
        this.setHeadItem(ItemStack.parseOptional(this.level().registryAccess(), pCompound.getCompound("HeadItem")));
    }

    public ItemStack getHeadItem() {
        return this.entityData.get(HEAD_ITEM);
    }

    public void setHeadItem(ItemStack headItem) {
        // Going through synced data sends the new stack to clients as well.
        this.entityData.set(HEAD_ITEM, headItem);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Runs only on the server, where the level is a ServerLevel, so the cast holds.
        if (!this.level().isClientSide) {
            this.updatePersistentAnger((ServerLevel) this.level(), true);
        }
    }

    @Override
    protected InteractionResult mobInteract(Player pPlayer, InteractionHand pHand) {
        // ownerId is null for an unowned golem; equals then returns false instead of throwing, so
        // the player is simply not the owner.
        UUID ownerId = this.getOwnerUUID();
        boolean isOwner = pPlayer.getUUID().equals(ownerId);
        ItemStack itemstack = pPlayer.getItemInHand(pHand);
        // Example: at 35 of 40 health, heal(10) stops at 40; health rose, so one brick is used.
        if (itemstack.is(Items.BRICK)) {
            float previousHealth = this.getHealth();
            this.heal(10.0F);
            // The brick is used up only if healing actually raised health, so a golem at full
            // health leaves the item in hand and falls through to the owner actions below.
            if (this.getHealth() > previousHealth) {
                // Pitch varies between 0.8 and 1.2 around 1.0.
                float pitch = 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
                this.playSound(SGSounds.TERRACOTTA_REPAIR.get(), 1.0F, pitch);
                itemstack.consume(1, pPlayer);
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        } else if (itemstack.is(ItemTags.SMALL_FLOWERS) && this.getHeadItem().isEmpty() && (isOwner || this.wasCarvedPumpkinUsed())) {
            // One flower is planted on an empty head, by the owner or by anyone for a golem built
            // with a carved pumpkin.
            this.setHeadItem(itemstack.copyWithCount(1));
            itemstack.consume(1, pPlayer);
            // The advancement can only fire where the player is a ServerPlayer, that is on the
            // server.
            if (pPlayer instanceof ServerPlayer serverPlayer) {
                SGAdvancements.PLANT_TERRACOTTA_GOLEM.get().trigger(serverPlayer);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        // Reached by any item that did not return above, including a brick on a full-health golem;
        // the same owner-or-pumpkin rule that guards planting guards these actions.
        if (isOwner || this.wasCarvedPumpkinUsed()) {
            if (this.isAlive()) {
                if (pPlayer.isShiftKeyDown()) {
                    this.forceDropAllEquipment();
                } else {
                    this.switchCanPickUpLoot(pPlayer);
                }
                // Reports success without counting as a use of the held item.
                return InteractionResult.SUCCESS_NO_ITEM_USED;
            }
        }
        // Non-owners of a golem whose carved pumpkin flag is not set get PASS, so other
        // interactions can run.
        return InteractionResult.PASS;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource pDamageSource) {
        return SGSounds.TERRACOTTA_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SGSounds.TERRACOTTA_DIE.get();
    }

    //Damage and break
    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
        // The stage is read before the damage lands so a change can be detected afterwards.
        TerracottaGolemEntity.Crackiness startCrackiness = this.getCrackiness();
        boolean wasHurt = super.hurt(pSource, pAmount);
        // Example: at 22 of 40 health, a full 3 damage leaves 19, fraction 0.475. That moves NONE
        // to STAGE_0, so the break sound plays once.
        if (wasHurt && this.getCrackiness() != startCrackiness) {
            this.playSound(SGSounds.TERRACOTTA_BREAK.get(), 1.0F, 1.0F);
        }
        return wasHurt;
    }

    public TerracottaGolemEntity.Crackiness getCrackiness() {
        // Full health gives fraction 1.0, which is below no threshold, so byFraction returns NONE.
        return TerracottaGolemEntity.Crackiness.byFraction(this.getHealth() / this.getMaxHealth());
    }

    public enum Crackiness {
        NONE(1.0F),
        STAGE_0(0.5F);

        /**
         * Stages are sorted by threshold ascending, so the lowest stage whose threshold exceeds
         * the health fraction wins: below half health gives STAGE_0, otherwise NONE.
         */
        private static final List<TerracottaGolemEntity.Crackiness> BY_DAMAGE = Stream.of(values()).sorted(Comparator.comparingDouble((crackiness) -> crackiness.fraction)).collect(ImmutableList.toImmutableList());
        /**
         * An exclusive upper bound: the stage applies to health fractions below this value.
         */
        private final float fraction;

        Crackiness(float pFraction) {
            this.fraction = pFraction;
        }

        public static TerracottaGolemEntity.Crackiness byFraction(float pFraction) {
            // Returns the first stage, in ascending threshold order, whose threshold is above the
            // fraction.
            for(TerracottaGolemEntity.Crackiness crackiness : BY_DAMAGE) {
                if (pFraction < crackiness.fraction) {
                    return crackiness;
                }
            }

            // Reached for fractions of 1.0 and above, such as full health.
            return NONE;
        }
    }
}
