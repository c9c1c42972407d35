/*
 * Provides the shared base for the mod's golems: a synced owner and creator UUID, a flag for
 * golems built with a carved pumpkin, and attack rules built on those. Both UUIDs are saved only
 * when set and restored only when present. canAttackTarget works through ownership, alliance and
 * carved-pumpkin checks before deferring to vanilla canAttack. The class also stops golems losing
 * air and lets config values replace base armor and toughness.
 */
package com.elteria.special_golems.entity;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSpecialGolem extends AbstractGolem implements OwnableEntity {
    /**
     * An empty Optional means no creator, and the getters turn it into null.
     */
    private static final EntityDataAccessor<Optional<UUID>> CREATOR_UUID =
            SynchedEntityData.defineId(AbstractSpecialGolem.class, EntityDataSerializers.OPTIONAL_UUID);
    protected static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.defineId(AbstractSpecialGolem.class, EntityDataSerializers.OPTIONAL_UUID);
    protected static final EntityDataAccessor<Boolean> WAS_CARVED_PUMPKIN_USED =
            SynchedEntityData.defineId(AbstractSpecialGolem.class, EntityDataSerializers.BOOLEAN);

    protected AbstractSpecialGolem(EntityType<? extends AbstractSpecialGolem> entityType, Level level) {
        super(entityType, level);
        }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CREATOR_UUID, Optional.empty());
        builder.define(OWNER_UUID, Optional.empty());
        builder.define(WAS_CARVED_PUMPKIN_USED, false);
    }

    @Nullable
    public UUID getCreatorUUID() {
        return this.entityData.get(CREATOR_UUID).orElse(null);
    }

    public void setCreatorUUID(@Nullable UUID uuid) {
        this.entityData.set(CREATOR_UUID, Optional.ofNullable(uuid));
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.entityData.get(OWNER_UUID).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.entityData.set(OWNER_UUID, Optional.ofNullable(uuid));
    }

    /**
     * Returns false when the golem has no owner, since equals against null is false.
     */
    public boolean isOwnedBy(LivingEntity entity) {
        return entity.getUUID().equals(getOwnerUUID());
    }

    public Boolean wasCarvedPumpkinUsed() { return this.entityData.get(WAS_CARVED_PUMPKIN_USED); }

    public void setIfCarvedPumpkinUsed(Boolean value) { this.entityData.set(WAS_CARVED_PUMPKIN_USED, value); }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // UUIDs that are absent are not written, so loading leaves them empty.
        if (getOwnerUUID() != null) compound.putUUID("Owner", getOwnerUUID());
        if (getCreatorUUID() != null) compound.putUUID("Creator", getCreatorUUID());
        compound.putBoolean("wasCarvedPumpkinUsed",wasCarvedPumpkinUsed());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("Owner")) setOwnerUUID(compound.getUUID("Owner"));
        if (compound.hasUUID("Creator")) setCreatorUUID(compound.getUUID("Creator"));
        // A tag without the key loads as false.
        setIfCarvedPumpkinUsed(compound.getBoolean("wasCarvedPumpkinUsed"));
    }

//Checks whether this golem may attack a certain entity.
    public boolean canAttackTarget(LivingEntity target) {
        //prevent golems from attacking their owner
        if (isOwnedBy(target)) return false;
        //prevent golems with the same owner from attacking each other
        if (target instanceof AbstractSpecialGolem golem && Objects.equals(getOwnerUUID(), golem.getOwnerUUID()))
            return false;
        //prevent golems from attacking allied mobs
        if (this.isAlliedTo(target)) return false;
        //extra restrictions for golems built with a carved pumpkin
        if(wasCarvedPumpkinUsed()) {
            //prevent golems from attacking players
            if (target instanceof Player) return false;
            //prevent carved pumpkin golems from attacking other carved pumpkin golems
            if (target instanceof AbstractSpecialGolem carvedGolem && carvedGolem.wasCarvedPumpkinUsed())
                return false;
            //prevent carved pumpkin golems from attacking player made iron golems
            if(target instanceof IronGolem ironGolem && ironGolem.isPlayerCreated())
                return false;
        }
        // Objects.equals treats two missing owners as equal, so special golems that have no owner
        // never target each other. Whatever passes all the checks above is decided by vanilla
        // canAttack.
        return super.canAttack(target);
    }

//Golems never target creepers.
    public boolean canAttackType(EntityType<?> type) {
        if(type == EntityType.CREEPER) return false;
        return super.canAttackType(type);
    }

    @Override
    protected int decreaseAirSupply(int air) {
        // Returning the air value unchanged means the golem never loses air and cannot drown.
        return air;
    }

    /**
     * Overwrites the base values rather than adding modifiers. An attribute the entity lacks is
     * skipped instead of failing.
     */
    public void setServerConfigArmorAndToughness(double armorConfig, double toughnessConfig) {
        AttributeInstance armor = this.getAttribute(Attributes.ARMOR);
        if (armor != null) armor.setBaseValue(armorConfig);
        AttributeInstance toughness = this.getAttribute(Attributes.ARMOR_TOUGHNESS);
        if (toughness != null) toughness.setBaseValue(toughnessConfig);}

}
