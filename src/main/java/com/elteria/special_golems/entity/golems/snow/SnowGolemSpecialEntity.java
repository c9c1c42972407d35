/*
 * Defines a ranged golem that throws SpecialSnowball projectiles at hostile mobs and at whatever
 * hurts its owner. A synced boolean, true by default, records whether it wears its pumpkin. That
 * flag is written to save data under "Pumpkin" and read back only when the key is present. Armor
 * and toughness values are passed in from server config at construction. createAttributes
 * registers those two at zero, along with 4 health and speed 0.2.
 */
package com.elteria.special_golems.entity.golems.snow;

import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.RandomStrollNearOwnerOrFavoriteFlower;
import com.elteria.special_golems.entity.ai.SpecialGolemOwnerHurtByTargetGoal;
import com.elteria.special_golems.entity.ai.SpecialGolemTemptGoal;
import com.elteria.special_golems.entity.projectiles.SpecialSnowball;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * A snow golem built with Laslem's pumpkin; it throws special snowballs and keeps wearing the
 * pumpkin.
 */
public class SnowGolemSpecialEntity extends AbstractSpecialGolem implements RangedAttackMob {
    /**
     * Synced so clients can read hasPumpkin; in this class only loading a save that stored false
     * changes it from its default.
     */
    private static final EntityDataAccessor<Boolean> PUMPKIN = SynchedEntityData.defineId(SnowGolemSpecialEntity.class, EntityDataSerializers.BOOLEAN);

    public SnowGolemSpecialEntity(EntityType<? extends SnowGolemSpecialEntity> entityType, Level level) {
        super(entityType, level);
        this.setServerConfigArmorAndToughness(SGServerConfig.SERVER.SNOW_ARMOR.get(), SGServerConfig.SERVER.SNOW_TOUGHNESS.get());
    }

    @Override
    public boolean canAttack(LivingEntity pTarget) {
        // Delegates to the shared per-target check, so retaliation and the hostile-mob filter
        // below follow the same rule.
        return canAttackTarget(pTarget);
    }

    @Override
    protected void registerGoals() {
        // A snowball every 20 ticks at targets within 10 blocks.
        this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.25D, 20, 10.0F));
        // A player holding lily of the valley lures it at normal speed, and the stroll goal keeps
        // its wandering near the owner or that flower block.
        this.goalSelector.addGoal(4, new SpecialGolemTemptGoal(this, 1.0D, itemStack -> itemStack.is(Items.LILY_OF_THE_VALLEY)));
        this.goalSelector.addGoal(5, new RandomStrollNearOwnerOrFavoriteFlower(this, 0.6D, 16, 8, 8, 4, Blocks.LILY_OF_THE_VALLEY));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // The top target priority means whoever hurts the owner is chosen before any hostile mob.
        this.targetSelector.addGoal(1, new SpecialGolemOwnerHurtByTargetGoal(this));
        // Hostile mobs are targeted only if they implement Enemy and pass both attack checks.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false, (target) -> target instanceof Enemy && this.canAttackTarget(target) && this.canAttackType(target.getType())));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // FOLLOW_RANGE is added without a value, so it keeps the attribute's default.
        return Mob.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D)
                .add(Attributes.FOLLOW_RANGE)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
        // The default of true means a freshly spawned golem wears its pumpkin before any save is
        // read.
        pBuilder.define(PUMPKIN, true);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        pCompound.putBoolean("Pumpkin", this.hasPumpkin());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        // A missing tag keeps the default, so the golem wears its pumpkin.
        if (pCompound.contains("Pumpkin")) this.entityData.set(PUMPKIN, pCompound.getBoolean("Pumpkin"));
    }

    public boolean hasPumpkin() {
        return this.entityData.get(PUMPKIN);
    }

    @Override
    public void performRangedAttack(LivingEntity pTarget, float pVelocity) {
        // The snowball is created at a position set by its own constructor; dy is measured from
        // that spawn height, not from the golem's feet.
        SpecialSnowball snowball = new SpecialSnowball(this.level(), this);
        // Aims a little below the target's eyes and raises the aim with distance, so the arc
        // drops onto the target.
        double dx = pTarget.getX() - this.getX();
        double dy = pTarget.getEyeY() - 1.1D - snowball.getY();
        double dz = pTarget.getZ() - this.getZ();
        // Example: a target 10 blocks away horizontally adds 2.0 to the vertical aim, and shoot
        // then throws at speed 1.6 with spread 12.
        double lift = Math.sqrt(dx * dx + dz * dz) * 0.2D;
        snowball.shoot(dx, dy + lift, dz, 1.6F, 12.0F);
        // Pitch ranges from 0.4 / 1.2, about 0.33, up to 0.4 / 0.8 = 0.5, so every throw sounds
        // low.
        this.playSound(SoundEvents.SNOW_GOLEM_SHOOT, 1.0F, 0.4F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        // The snowball joins the world only here, after its aim is set.
        this.level().addFreshEntity(snowball);
    }
}
