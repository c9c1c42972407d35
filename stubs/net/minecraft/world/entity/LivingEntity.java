// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
// Plain model: attributes from DefaultAttributes; health kept in a field; hurt() -> invulnerability and
// hurt-cooldown check (10 ticks: a weaker hit in that window is ignored, a stronger one deals the difference)
// -> actuallyHurt() (armor, LivingDamageEvent.Pre, health) -> totem / die(). die() posts LivingDeathEvent;
// cancelled leaves the entity alive, otherwise it is marked dead and removed at once (no death animation).
// Effects tick on the server; expiry posts MobEffectEvent.Expired, removeEffect posts MobEffectEvent.Remove.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Keeps health, armor-reduced damage, effects, hand items, swing and body rotation for living
 * entities, but posts fewer NeoForge events than the host: LivingHealEvent, LivingKnockBackEvent,
 * MobEffectEvent.Added and Applicable, LivingIncomingDamageEvent and LivingDamageEvent.Post are
 * never posted.
 */
public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public int hurtTime;
    public int hurtDuration = 10;
    public boolean swinging;
    public int swingTime;
    @Nullable
    public InteractionHand swingingArm;
    public float attackAnim;
    public float oAttackAnim;
    protected boolean dead;
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private int hurtCooldown;
    private float lastHurt;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private Player lastHurtByPlayer;
    @Nullable
    private Entity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = supplier == null ? new HashMap<>() : new HashMap<>(supplier.createInstances());
        this.health = this.getMaxHealth();
        this.yHeadRot = this.getYRot();
        this.yBodyRot = this.getYRot();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT)
                .add(Attributes.MOVEMENT_EFFICIENCY).add(Attributes.WATER_MOVEMENT_EFFICIENCY);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // ---- attributes and health ----

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes == null ? null : attributes.get(attribute);
    }

    /** Throws IllegalArgumentException when the entity lacks the attribute (as the host does). */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }

    /** The attribute's value, or its default when this entity lacks it. */
    protected double attributeOrDefault(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public int getArmorValue() {
        return (int) Math.floor(attributeOrDefault(Attributes.ARMOR));
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    // ---- damage and death ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the host, a raised shield blocks nothing here and a hit gives no knock-back; only
        // the cooldown, armor and totem steps run.
        if (isInvulnerableTo(source) || isInvulnerable()) return false;
        if (level().isClientSide || isDeadOrDying()) return false;
        if (hurtCooldown > 10) {
            if (amount <= lastHurt) return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            actuallyHurt(source, extra);
        } else {
            lastHurt = amount;
            hurtCooldown = 20;
            hurtTime = hurtDuration;
            actuallyHurt(source, amount);
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (attacker instanceof Player player) setLastHurtByPlayer(player);
        if (isDeadOrDying()) {
            if (!checkTotemDeathProtection(source)) die(source);
        } else {
            SoundEvent hurtSound = getHurtSound(source);
            if (hurtSound != null) playSound(hurtSound, getSoundVolume(), getVoicePitch());
        }
        return true;
    }

    /** Armor, then LivingDamageEvent.Pre (listeners may rewrite the damage), then the health loss. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        DamageContainer container = new DamageContainer(source, amount);
        // Only armor lowers the damage; the host's Resistance effect, protection enchantments and
        // absorption hearts are skipped.
        container.setNewDamage(damageAfterArmor(amount));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container));
        float damage = Math.max(0.0F, container.getNewDamage());
        if (damage > 0.0F) setHealth(getHealth() - damage);
    }

    private float damageAfterArmor(float damage) {
        float armor = getArmorValue();
        float toughness = (float) attributeOrDefault(Attributes.ARMOR_TOUGHNESS);
        float reduction = armor - damage / (2.0F + toughness / 4.0F);
        reduction = Math.max(armor * 0.2F, Math.min(reduction, 20.0F));
        return damage * (1.0F - reduction / 25.0F);
    }

    /** A totem of undying in either hand is used up and keeps the entity at 1 health. */
    private boolean checkTotemDeathProtection(DamageSource source) {
        // Unlike the host, damage that bypasses invulnerability, such as the void, is still
        // stopped by a totem here, and no LivingUseTotemEvent is posted.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemInHand(hand);
            if (stack.is(Items.TOTEM_OF_UNDYING)) {
                stack.shrink(1);
                setHealth(1.0F);
                removeAllEffects();
                addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
                addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
                addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
                if (level() instanceof ServerLevel serverLevel) serverLevel.broadcastEntityEvent(this, (byte) 35);
                return true;
            }
        }
        return false;
    }

    /** Posts LivingDeathEvent; unless cancelled the entity is marked dead, drops equipment and is removed. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        SoundEvent death = getDeathSound();
        if (death != null) playSound(death, getSoundVolume(), getVoicePitch());
        if (!level().isClientSide) {
            // Only equipment drops, with no loot table and no experience, unlike the host.
            dropEquipment();
            if (level() instanceof ServerLevel serverLevel) serverLevel.broadcastEntityEvent(this, (byte) 3);
        }
        remove(Entity.RemovalReason.KILLED);
    }

    /** Drops equipment on death (Mob drops its guaranteed-drop slots). */
    protected void dropEquipment() {
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    public void setLastHurtByPlayer(@Nullable Player player) {
        this.lastHurtByPlayer = player;
    }

    @Nullable
    public Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    @Nullable
    public Entity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity;
        this.lastHurtMobTimestamp = this.tickCount;
    }

    /** Plain attack: records the target; Mob deals its attack damage. */
    public boolean doHurtTarget(Entity target) {
        setLastHurtMob(target);
        return false;
    }

    /** Adds horizontal knock-back to the delta movement, reduced by knock-back resistance. */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - attributeOrDefault(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-7) return;
        var motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2.0 - x / len * strength, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y,
                motion.z / 2.0 - z / len * strength);
    }

    public boolean canAttack(LivingEntity target) {
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        return target.isAlive() && !target.isInvulnerable();
    }

    public boolean canAttackType(EntityType<?> type) {
        return true;
    }

    private int airSupply = 300;

    public int getAirSupply() {
        return airSupply;
    }

    protected int decreaseAirSupply(int air) {
        // Always loses one unit, with no chance from Respiration to keep the air as in the host.
        return air - 1;
    }

    // ---- effects ----

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public final boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /** New effect: stored, then (server) onEffectAdded + onEffectStarted. Present: upgraded when stronger/longer. */
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            activeEffects.put(effect, instance);
            if (!level().isClientSide) {
                effect.onEffectAdded(this, instance.getAmplifier());
                effect.onEffectStarted(this, instance.getAmplifier());
            }
            return true;
        }
        if (old.update(instance)) {
            if (!level().isClientSide) effect.onEffectStarted(this, old.getAmplifier());
            return true;
        }
        return false;
    }

    /** Posts MobEffectEvent.Remove (cancellable), then removes the effect. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect)).isCanceled()) return false;
        return activeEffects.remove(effect.value()) != null;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            any |= removeEffect(instance.getEffect());
        }
        return any;
    }

    /** Counts durations down; an instance that runs out posts MobEffectEvent.Expired and, unless cancelled, is removed. */
    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this)) {
                if (!NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance)).isCanceled()) {
                    activeEffects.remove(instance.getEffect().value(), instance);
                }
            }
        }
    }

    // ---- equipment and hands ----

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Armor goes to its slot, shields to the offhand, everything else to the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        // Only ArmorItem and ShieldItem go outside the main hand; other wearables the host equips,
        // such as elytra, mob heads or carved pumpkins, go to the main hand here.
        if (stack.getItem() instanceof ArmorItem armor) return armor.getEquipmentSlot();
        if (stack.getItem() instanceof ShieldItem) return EquipmentSlot.OFFHAND;
        return EquipmentSlot.MAINHAND;
    }

    /** Hook when this entity picks up an item entity (nothing to record here). */
    public void onItemPickup(ItemEntity itemEntity) {
    }

    /** Host: pick-up animation packet; nothing is sent here. */
    public void take(Entity entity, int amount) {
    }

    public void swing(InteractionHand hand) {
        // The thresholds 3 and 6 are fixed here, while the host derives the swing length from
        // Haste and Mining Fatigue.
        if (!swinging || swingTime >= 3 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    protected void updateSwingTime() {
        if (swinging) {
            swingTime++;
            if (swingTime >= 6) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
        attackAnim = swingTime / 6.0F;
    }

    public float getAttackAnim(float partialTick) {
        float delta = attackAnim - oAttackAnim;
        if (delta < 0.0F) delta++;
        return oAttackAnim + delta * partialTick;
    }

    /** Elytra flight is not modelled: always 0. */
    public int getFallFlyingTicks() {
        return 0;
    }

    // ---- rotations ----

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float rot) {
        this.yHeadRot = rot;
    }

    @Override
    public void setYBodyRot(float rot) {
        this.yBodyRot = rot;
    }

    /** Turns the body toward yRot, keeping it within getMaxHeadRotationRelativeToBody of the facing. */
    protected float tickHeadTurn(float yRot, float animStep) {
        yBodyRot += wrapDegrees(yRot - yBodyRot) * 0.3F;
        float diff = wrapDegrees(getYRot() - yBodyRot);
        float max = getMaxHeadRotationRelativeToBody();
        if (Math.abs(diff) > max) yBodyRot += diff - Math.signum(diff) * max;
        return animStep;
    }

    protected float getMaxHeadRotationRelativeToBody() {
        return 50.0F;
    }

    protected static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    // ---- tick ----

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        oAttackAnim = attackAnim;
        double dx = getX() - xo;
        double dz = getZ() - zo;
        super.tick();
        if (isRemoved()) return;
        if (hurtTime > 0) hurtTime--;
        if (hurtCooldown > 0) hurtCooldown--;
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
        if (isDeadOrDying()) {
            if (!level().isClientSide) remove(Entity.RemovalReason.KILLED);
            return;
        }
        if (!level().isClientSide) tickEffects();
        // Water Breathing, Conduit Power or a mob that breathes underwater don't stop the air loss
        // here as they do in the host, and leaving water refills all 300 at once, where the host
        // regains a few units per tick.
        if (!level().isClientSide && isEyeInWater()) {
            airSupply = decreaseAirSupply(airSupply);
            if (airSupply <= -20) {
                airSupply = 0;
                hurt(damageSources().drown(), 2.0F);
            }
        } else {
            airSupply = 300;
        }
        aiStep();
        if (isRemoved()) return;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        tickHeadTurn(getYRot(), moved);
        walkAnimation.update(Math.min(moved * 4.0F, 1.0F), 0.4F);
    }

    /** Runs the server AI (unless immobile) and pushes overlapping entities. */
    public void aiStep() {
        if (level().isClientSide) return;
        if (!isImmobile()) serverAiStep();
        // After pushing, nothing moves the entity: the host's aiStep also runs jumping and travel,
        // which are skipped here.
        pushEntities();
    }

    protected void serverAiStep() {
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    protected void pushEntities() {
        var pushable = EntitySelector.pushableBy(this);
        // No entity-cramming damage is applied, unlike the host's maxEntityCramming rule.
        for (Entity entity : level().getEntities(this, getBoundingBox())) {
            if (entity instanceof PartEntity<?> part && part.getParent() == this) continue;
            if (pushable.test(entity)) doPush(entity);
        }
    }

    protected void doPush(Entity entity) {
        entity.push(this);
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }

    // ---- save ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Only health is saved; the host also writes active effects, attributes, absorption and
        // more.
        tag.putFloat("Health", getHealth());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // The stored value is set directly, without the clamp to max health that the host's
        // setHealth applies on load.
        if (tag.contains("Health")) this.health = tag.getFloat("Health");
    }
}
