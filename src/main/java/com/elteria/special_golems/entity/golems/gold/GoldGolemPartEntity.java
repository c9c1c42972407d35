/*
 * Gives a gold golem extra hitboxes as NeoForge part entities. Each piece forwards player
 * interaction, damage and pick-block lookups to the parent mob. A piece refuses riding and is not
 * moved by entities, fluids or pistons, and it is never saved. Its fixed size is set in the
 * constructor and its name comes from the parent. partPushEntities shoves nearby pushable entities
 * other than the parent, but only when something calls it.
 */
package com.elteria.special_golems.entity.golems.gold;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * One hitbox piece of a gold golem; it owns no state of its own and hands interaction, damage
 * and pick results to the parent mob. The gold golem never sits, so no piece blocks movement.
 */
public class GoldGolemPartEntity extends PartEntity<GoldGolemEntity> {
    public final GoldGolemEntity parentMob;
    public final String name;
    private final EntityDimensions size;

    public GoldGolemPartEntity(GoldGolemEntity parent, String name, float width, float height) {
        super(parent);
        // The size must be stored before refreshDimensions, which reads it through getDimensions
        // to size the bounding box.
        this.size = EntityDimensions.scalable(width, height);
        this.refreshDimensions();
        this.parentMob = parent;
        this.name = name;
    }

    @Override
    public boolean canRide(Entity vehicle) {
        return false;
    }
    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.IGNORE;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Nullable
    public ItemStack getPickResult() {
        return this.parentMob.getPickResult();
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return this.parentMob.mobInteract(player, hand);
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        // Invulnerable sources stop at the piece and never reach the parent. Any other hit passes
        // on the full amount, so hitting any piece counts as hitting the golem.
        if (this.isInvulnerableTo(damageSource)) {
            return false;
        }
        return this.parentMob.hurt(damageSource, amount);
    }

    public void partPushEntities() {
        List<Entity> list = this.level().getEntities(this, this.getBoundingBox(), EntitySelector.pushableBy(this));
        for (Entity entity : list) {
            // Skipping the parent keeps a piece from shoving the golem it belongs to.
            if (entity != this.parentMob)
                this.push(entity);
        }
    }

    public boolean is(Entity entity) {
        // Treats the parent as the same entity, so identity checks against the golem also match
        // its pieces.
        return this == entity || this.parentMob == entity;
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        // A piece has no spawn packet of its own; any request for one throws.
        throw new UnsupportedOperationException();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return this.size;
    }

    /**
     * Together with the empty save methods below, this means a piece carries no data across a
     * reload.
     */
    public boolean shouldBeSaved() {
        return false;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

}
