// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
// registerGoals() runs from the constructor on a server level; serverAiStep() (from aiStep) ticks sensing,
// target selector, goal selector, navigation, move and look control. Equipment in an EnumMap. Item pick-up
// only fills empty slots (no better-item comparison). Death drops the guaranteed-drop slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;

/**
 * Layers mob AI ticking, equipment with guaranteed drops, loot pick-up, melee attacks and
 * conversion over the living model, with fewer host rules: leads, name tags and drop chances are
 * not modelled.
 */
public abstract class Mob extends LivingEntity implements Leashable {
    private static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04) - 0.6;
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    protected LookControl lookControl;
    protected MoveControl moveControl;
    private final BodyRotationControl bodyRotationControl;
    private final Sensing sensing;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Set<EquipmentSlot> guaranteedDrops = EnumSet.noneOf(EquipmentSlot.class);
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    @Nullable
    private LivingEntity target;
    private boolean aggressive;
    private boolean noAi;
    private boolean canPickUpLoot;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new GroundPathNavigation(this, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.bodyRotationControl = new BodyRotationControl(this);
        this.sensing = new Sensing(this);
        if (level != null && !level.isClientSide) this.registerGoals();
    }

    protected void registerGoals() {
    }

    // ---- AI ----

    @Override
    protected void serverAiStep() {
        if (isNoAi()) return;
        sensing.tick();
        // Both selectors tick in full every tick; the host fully ticks them only on alternate
        // ticks and otherwise just updates running goals, and it also runs a jump control.
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Unlike the host, pick-up doesn't check the mobGriefing rule through the NeoForge grief
        // hook.
        if (!level().isClientSide && canPickUpLoot() && isAlive() && !dead) {
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.0, 1.0))) {
                if (!item.isRemoved() && !item.getItem().isEmpty() && !item.hasPickUpDelay() && wantsToPickUp(item.getItem())) {
                    pickUpItem(item);
                }
            }
        }
    }

    @Override
    protected float tickHeadTurn(float yRot, float animStep) {
        bodyRotationControl.clientTick();
        return animStep;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public Sensing getSensing() {
        return sensing;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public float getPathfindingMalus(PathType type) {
        Float malus = pathfindingMalus.get(type);
        return malus != null ? malus : type.getMalus();
    }

    public void setPathfindingMalus(PathType type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public int getMaxHeadYRot() {
        return 75;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    /** Turns yaw/pitch toward the entity's eyes (body-centre for non-living), by at most the given steps. */
    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double dy = (entity instanceof LivingEntity ? entity.getEyeY()
                : (entity.getBoundingBox().minY + entity.getBoundingBox().maxY) / 2.0) - getEyeY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
        setXRot(rotateToward(getXRot(), pitch, maxXRotIncrease));
        setYRot(rotateToward(getYRot(), yaw, maxYRotIncrease));
    }

    private static float rotateToward(float from, float to, float maxStep) {
        float diff = wrapDegrees(to - from);
        return from + Math.max(-maxStep, Math.min(maxStep, diff));
    }

    // ---- combat ----

    protected AABB getAttackBoundingBox() {
        return getBoundingBox().inflate(DEFAULT_ATTACK_REACH, 0.0, DEFAULT_ATTACK_REACH);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        return getAttackBoundingBox().intersects(entity.getBoundingBox());
    }

    /** Hurts the target with ATTACK_DAMAGE as a mob attack; a hit adds ATTACK_KNOCKBACK knock-back. */
    @Override
    public boolean doHurtTarget(Entity target) {
        // Unlike the host, weapon enchantments, Fire Aspect and the attacker's own slowdown after
        // a hit are not applied.
        float damage = (float) attributeOrDefault(Attributes.ATTACK_DAMAGE);
        boolean hit = target.hurt(damageSources().mobAttack(this), damage);
        if (hit) {
            float knockback = (float) attributeOrDefault(Attributes.ATTACK_KNOCKBACK);
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                double rad = getYRot() * Math.PI / 180.0;
                living.knockback(knockback * 0.5F, Math.sin(rad), -Math.cos(rad));
            }
            setLastHurtMob(target);
        }
        return hit;
    }

    // ---- interaction ----

    /** Host rule: a mob with AI is steered by a Mob riding first on it. */
    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        return !isNoAi() && getFirstPassenger() instanceof Mob mob ? mob : null;
    }

    /** Dead mobs pass; otherwise mobInteract decides. */
    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) return InteractionResult.PASS;
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- equipment and loot ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setGuaranteedDrop(EquipmentSlot slot) {
        guaranteedDrops.add(slot);
    }

    public boolean canPickUpLoot() {
        return canPickUpLoot;
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public boolean wantsToPickUp(ItemStack stack) {
        return true;
    }

    /** Equips (part of) the item entity's stack when its slot is free; the rest stays on the ground. */
    protected void pickUpItem(ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        ItemStack equipped = equipItemIfPossible(stack.copy());
        if (!equipped.isEmpty()) {
            onItemPickup(itemEntity);
            take(itemEntity, equipped.getCount());
            stack.shrink(equipped.getCount());
            if (stack.isEmpty()) itemEntity.discard();
        }
    }

    /** Puts the item into its slot if that slot is empty (guaranteed drop); returns what was equipped or EMPTY. */
    public ItemStack equipItemIfPossible(ItemStack stack) {
        EquipmentSlot slot = getEquipmentSlotForItem(stack);
        // An armor piece whose slot is taken is refused here, where the host tries an empty main
        // hand instead.
        if (!getItemBySlot(slot).isEmpty()) return ItemStack.EMPTY;
        ItemStack part = slot.limit(stack);
        setItemSlot(slot, part);
        setGuaranteedDrop(slot);
        persistenceRequired = true;
        return part;
    }

    @Override
    protected void dropEquipment() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty() && guaranteedDrops.contains(slot)) {
                spawnAtLocation(stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    // ---- conversion ----

    /** Creates the new mob at this one's place (rotation, name, flags, optionally equipment), adds it, discards this. */
    @Nullable
    public <T extends Mob> T convertTo(EntityType<T> type, boolean keepEquipment) {
        if (isRemoved()) return null;
        T mob = type.create(level());
        if (mob == null) return null;
        mob.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        mob.yBodyRot = yBodyRot;
        mob.yHeadRot = yHeadRot;
        // The host also copies the baby state to the new mob; that is not done here.
        if (hasCustomName()) mob.setCustomName(getCustomName());
        mob.setNoAi(isNoAi());
        mob.setInvulnerable(isInvulnerable());
        if (persistenceRequired) mob.setPersistenceRequired();
        if (keepEquipment) {
            mob.setCanPickUpLoot(canPickUpLoot());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = getItemBySlot(slot);
                if (!stack.isEmpty()) {
                    mob.setItemSlot(slot, stack.copy());
                    if (guaranteedDrops.contains(slot)) mob.setGuaranteedDrop(slot);
                    setItemSlot(slot, ItemStack.EMPTY);
                }
            }
        }
        level().addFreshEntity(mob);
        discard();
        return mob;
    }

    // ---- save ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("NoAI", isNoAi());
        tag.putBoolean("CanPickUpLoot", canPickUpLoot);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        // Equipment is stored in one compound keyed by slot name, while the host writes ArmorItems
        // and HandItems lists with drop chances, so the layouts differ and guaranteed drops are
        // not saved.
        CompoundTag items = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty()) items.put(slot.getName(), stack.save());
        }
        tag.put("Equipment", items);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setNoAi(tag.getBoolean("NoAI"));
        canPickUpLoot = tag.getBoolean("CanPickUpLoot");
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        CompoundTag items = tag.getCompound("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (items.contains(slot.getName())) setItemSlot(slot, ItemStack.of(items.getCompound(slot.getName())));
        }
    }
}
