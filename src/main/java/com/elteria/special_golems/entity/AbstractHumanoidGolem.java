/*
 * Adds humanoid behaviour on top of the special golem: picking up items, using offhand gear and
 * wearing out equipment. Pickups try the offhand first, which accepts only shields, totems of
 * undying and flint and steel, and only when it is empty; anything else falls back to vanilla loot
 * handling. Attacks, incoming hits and actual damage each roll wear on the weapon, shield or armor
 * through damageItem. A synced shake type and timer let the server start a gesture when item
 * pickup is toggled, and tick ends the gesture after 40 ticks. The pickup toggle is saved under
 * CanPickUpItems.
 */
package com.elteria.special_golems.entity;

import com.elteria.special_golems.SGClientConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHumanoidGolem extends AbstractSpecialGolem {
    protected static final EntityDataAccessor<Boolean> CAN_PICK_UP_ITEMS =
            SynchedEntityData.defineId(AbstractHumanoidGolem.class, EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<Integer> IS_SHAKING_HEAD = //doing this as a number so we can send which action is it to the client
            SynchedEntityData.defineId(AbstractHumanoidGolem.class, EntityDataSerializers.INT);
    protected static final EntityDataAccessor<Integer> SHAKING_TIME = //and since it's needed on server too, so we can know what needs to be send we use this
            SynchedEntityData.defineId(AbstractHumanoidGolem.class, EntityDataSerializers.INT);

    protected AbstractHumanoidGolem(EntityType<? extends AbstractHumanoidGolem> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Pickup starts enabled, and a shake type of 0 means no gesture.
        builder.define(CAN_PICK_UP_ITEMS, true);
        builder.define(IS_SHAKING_HEAD, 0);
        builder.define(SHAKING_TIME, 0);
    }

    public boolean getCanPickUpItems() {
        return this.entityData.get(CAN_PICK_UP_ITEMS);
    }

    public void setCanPickUpItems(boolean value) {
        this.entityData.set(CAN_PICK_UP_ITEMS, value);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("CanPickUpItems", this.getCanPickUpItems());

    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A tag without the key reads as false, which turns pickup off for such saves.
        this.setCanPickUpItems(compound.getBoolean("CanPickUpItems"));
    }

    @Override
    public boolean canPickUpLoot() {
        return this.getCanPickUpItems();
    }

    @Override
    public boolean canSpawnSprintParticle() {
        // Sprint particles need a squared horizontal speed above the threshold, and even then
        // appear on only about one tick in four.
        return this.getDeltaMovement().horizontalDistanceSqr() > 2.5000003E-7F &&
                this.random.nextInt(4) == 0;
    }

    public boolean doHurtTarget(Entity entity) {
        // Flint and steel loses one durability and sets the target on fire for 64 ticks. This and
        // the weapon wear roll run before the vanilla attack, so both happen whether or not the
        // attack succeeds.
        ItemStack stack = this.getOffhandItem();
        if(stack.getItem() instanceof FlintAndSteelItem) {
            stack.hurtAndBreak(1,this, EquipmentSlot.OFFHAND);
            entity.igniteForTicks(4*16);
        }
        this.damageWeapon();
        return super.doHurtTarget(entity);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        ItemStack stack = this.getOffhandItem();
        // Only damage caused by a living entity is affected. It is cut by 10%, so 10 becomes 9,
        // and the shield then has a 40% chance of wear, capped at 10 points and scaled by the
        // reduced amount.
        if(stack.getItem() instanceof ShieldItem && source.getEntity() instanceof LivingEntity) {
            amount *=0.90F;
            damageItem(0.4F,10,amount,stack,EquipmentSlot.OFFHAND);
        }
        return super.hurt(source, amount);
    }

    @Override
    protected void actuallyHurt(DamageSource damageSource, float damageAmount) {
        // Armor wear uses the amount passed in here, so any reduction made before actuallyHurt
        // already applies.
        this.damageArmor(damageAmount);
        super.actuallyHurt(damageSource, damageAmount);
    }

    @Override
    protected AABB getAttackBoundingBox() {
        // Widens the melee hitbox by one block on every side, which extends reach.
        return super.getAttackBoundingBox().inflate(1.0, 1.0, 1.0);
    }

    /*Default minecraft function: aiStep, overridden to also update the swing time*/
    public void aiStep() {
        super.aiStep();
        this.updateSwingTime();
    }

    @Override
    public void tick() {
        // Runs only on the server. While a shake type is set, the timer counts up each tick, and
        // the type resets to 0 once the timer passes 40, on its 41st count; the next tick then
        // zeroes the timer.
        if(!this.level().isClientSide) {
            if(this.getShakeType()>0) {
                this.setShakeTime(this.getShakeTime()+1);
                if(this.getShakeTime()>40) this.setShakeType(0);
            } else this.setShakeTime(0);
        }
        super.tick();
    }

    @Override
    protected void pickUpItem(ItemEntity itemEntity) {
        // The offhand check gets a copy, so the ground stack shrinks only by the count actually
        // equipped. If that empties it, the item entity is discarded.
        ItemStack stack = itemEntity.getItem();
            ItemStack equipped = equipOffhandItemIfPossible(stack.copy());
            if (!equipped.isEmpty()) {
                this.onItemPickup(itemEntity);
                this.take(itemEntity, equipped.getCount());
                stack.shrink(equipped.getCount());
                if (stack.isEmpty()) itemEntity.discard();
            }
            else super.pickUpItem(itemEntity);
    }

    public ItemStack equipOffhandItemIfPossible(ItemStack stack) {
        Item item = stack.getItem();
        // Returning EMPTY means nothing was equipped, because either the offhand is occupied or
        // the item is not one of the three accepted kinds.
        if(!(this.getOffhandItem().isEmpty())) return ItemStack.EMPTY;
        if(!(item instanceof ShieldItem || item == Items.TOTEM_OF_UNDYING || item instanceof FlintAndSteelItem))
            return ItemStack.EMPTY;
        EquipmentSlot slot =  this.getEquipmentSlotForItem(stack);
        // Caps the count to what the item's natural slot allows. That limited stack goes into the
        // offhand and is returned so the caller knows how many were taken, and the guaranteed-drop
        // mark makes it drop on death.
        ItemStack itemstack = slot.limit(stack);
        this.setItemSlot(EquipmentSlot.OFFHAND, itemstack.copy());
        this.setGuaranteedDrop(EquipmentSlot.OFFHAND);
        return itemstack;
    }

    protected void switchCanPickUpLoot(Player player) {
        // Has branches for both sides. The server starts a gesture, type 1 when enabling and 2 or
        // 3 at random when disabling, while the client shows a help message if the client config
        // allows it.
        boolean canPickUp = !(this.getCanPickUpItems());
        this.setCanPickUpItems(canPickUp);
        if(canPickUp) {
            if(!this.level().isClientSide) {
                this.setShakeTime(0);
                this.setShakeType(1);
            }
            if(this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get())
                player.displayClientMessage(Component.translatable(
                    "help_messages.humanoid_golem.noswap.enabled", this.getDisplayName()),true);
        }
        else {
            if(!this.level().isClientSide) {
                this.setShakeTime(0);
                this.setShakeType(2+this.random.nextInt(2));
            }
            if(this.level().isClientSide && SGClientConfig.CLIENT.HELP_MESSAGES.get())
                player.displayClientMessage(Component.translatable(
                    "help_messages.humanoid_golem.noswap.disabled", this.getDisplayName()),true);
        }
    }

    protected void forceDropAllEquipment() {
        // Items with Curse of Binding stay equipped. Any other slot is emptied only when spawning
        // the dropped copy returned an entity. The drop can't be picked up for 20 ticks, so the
        // golem cannot grab it straight back.
        Holder<Enchantment> bindingCurse = this.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.BINDING_CURSE);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.getItemBySlot(slot);
            if(stack.getEnchantmentLevel(bindingCurse)<=0) {
                ItemEntity droppedItem = this.spawnAtLocation(stack.copy());
                if (droppedItem != null) {
                    droppedItem.setPickUpDelay(20);
                    this.setItemSlot(slot, ItemStack.EMPTY);
                }
            }
        }
    }

    protected void damageWeapon() {
        // Weapon wear has a 60% chance per hit, at most 30 points, with a small fixed multiplier
        // of 0.2.
        damageItem(0.6F,30,0.2F,this.getMainHandItem(),EquipmentSlot.MAINHAND);
    }

    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    protected void damageArmor(float damage) {
        // Each armor piece rolls on its own: 20% chance, at most 20 points, scaled by the damage
        // taken.
        for(EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = this.getItemBySlot(slot);
            if(slot.isArmor() && stack.getItem() instanceof ArmorItem)
                damageItem(0.2F,20,damage,stack,slot);
        }
    }

    protected void damageItem(float percentageChance, int maxDamage, float damageMultiplier, ItemStack stack,
                              EquipmentSlot slot) {
        // Wear is a random amount below a range of about 3% of max durability, which grows by 5%
        // per point of damageMultiplier. Example: max durability 250 and multiplier 10 give 250 ×
        // 0.03 × 1.5 = 11.25, rounded to 11. A cap of 10 then leaves nextInt(10), which gives 1 to
        // 9 after the floor of 1.
        if (stack.isDamageableItem() && this.random.nextFloat() < percentageChance) {
            int maximumDurability = stack.getMaxDamage();
            float durabilityPercentage = 1.0F + (damageMultiplier * 0.05F);
            int intRange = (Math.round(maximumDurability * (0.03F * durabilityPercentage)));
            intRange = Math.min(maxDamage, intRange);
            // Keeps the range at least 1, because nextInt throws on a bound of 0.
            intRange = Math.max(1, intRange);
            int damage = Math.max(1, this.random.nextInt(intRange));
            Holder<Enchantment> unbreakingEnchantment = this.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .getOrThrow(Enchantments.UNBREAKING);
            int unbreakingLevel = stack.getEnchantmentLevel(unbreakingEnchantment);
            // Each Unbreaking level removes 3 points, but at least 1 point of wear always lands.
            // For example, level 2 turns 7 into 1.
            if (unbreakingLevel > 0) {
                damage -= unbreakingLevel * 3;
                damage = Math.max(1, damage);
            }
            stack.hurtAndBreak(damage, this, slot);
        }
    }

//TODO: make golem offset with scale in mind
    @Override
    public Vec3 getLeashOffset(){
    // The leash attaches at 95% of eye height, with a z offset of 20% of the body width.
    return new Vec3(0D, 0.95F * this.getEyeHeight(), this.getBbWidth() * 0.2F);
    }

    public int getShakeType() {
        // Synced so clients can read which gesture is running: 0 means none, 1 follows enabling
        // pickup, and 2 or 3 follow disabling it.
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
}
