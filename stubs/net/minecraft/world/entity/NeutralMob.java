// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity;

import java.util.Objects;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A mob that gets angry at whoever it targets, for a timed while (persistent anger, saved as
 * "AngerTime"/"AngryAt"). The universalAnger game rule is not modelled (off, its default).
 */
public interface NeutralMob {
    String TAG_ANGER_TIME = "AngerTime";
    String TAG_ANGRY_AT = "AngryAt";

    int getRemainingPersistentAngerTime();

    void setRemainingPersistentAngerTime(int time);

    @Nullable
    UUID getPersistentAngerTarget();

    void setPersistentAngerTarget(@Nullable UUID target);

    void startPersistentAngerTimer();

    @Nullable
    LivingEntity getLastHurtByMob();

    void setLastHurtByMob(@Nullable LivingEntity entity);

    void setLastHurtByPlayer(@Nullable Player player);

    void setTarget(@Nullable LivingEntity target);

    boolean canAttack(LivingEntity target);

    @Nullable
    LivingEntity getTarget();

    default void addPersistentAngerSaveData(CompoundTag tag) {
        tag.putInt(TAG_ANGER_TIME, getRemainingPersistentAngerTime());
        if (getPersistentAngerTarget() != null) tag.putUUID(TAG_ANGRY_AT, getPersistentAngerTarget());
    }

    /** Restores the timer and target UUID; on a server level a loaded target entity becomes the current target. */
    default void readPersistentAngerSaveData(Level level, CompoundTag tag) {
        setRemainingPersistentAngerTime(tag.getInt(TAG_ANGER_TIME));
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!tag.hasUUID(TAG_ANGRY_AT)) {
            setPersistentAngerTarget(null);
            return;
        }
        UUID uuid = tag.getUUID(TAG_ANGRY_AT);
        setPersistentAngerTarget(uuid);
        Entity found = null;
        for (Entity e : serverLevel.getEntities().getAll()) {
            if (uuid.equals(e.getUUID())) found = e;
        }
        if (found instanceof Player player) {
            setLastHurtByPlayer(player);
            setTarget(player);
        } else if (found instanceof Mob mob) {
            setLastHurtByMob(mob);
            setTarget(mob);
        }
    }

    /**
     * Each tick: a new live target becomes the anger target and restarts the timer; the timer counts
     * down (held while updateAnger is set and the target is a player); at zero, or when a mob anger
     * target is no longer targeted, the mob calms down.
     */
    default void updatePersistentAnger(ServerLevel level, boolean updateAnger) {
        LivingEntity target = getTarget();
        UUID angerTarget = getPersistentAngerTarget();
        if ((target == null || target.isDeadOrDying()) && angerTarget != null) {
            for (Entity e : level.getEntities().getAll()) {
                if (e instanceof Mob && angerTarget.equals(e.getUUID())) {
                    stopBeingAngry();
                    return;
                }
            }
        }
        if (target != null && target.isAlive() && !Objects.equals(angerTarget, target.getUUID())) {
            setPersistentAngerTarget(target.getUUID());
            startPersistentAngerTimer();
        }
        int time = getRemainingPersistentAngerTime();
        if (time > 0 && (target == null || !(target instanceof Player) || !updateAnger)) {
            setRemainingPersistentAngerTime(time - 1);
            if (time - 1 == 0) stopBeingAngry();
        }
    }

    default boolean isAngryAt(LivingEntity entity) {
        return canAttack(entity) && entity.getUUID().equals(getPersistentAngerTarget());
    }

    default boolean isAngryAtAllPlayers(Level level) {
        return false;
    }

    default boolean isAngry() {
        return getRemainingPersistentAngerTime() > 0;
    }

    /**
     * Forgives unconditionally; the host does so only while the forgiveDeadPlayers game rule is
     * on, its default.
     */
    default void playerDied(Player player) {
        if (player.getUUID().equals(getPersistentAngerTarget())) stopBeingAngry();
    }

    default void forgetCurrentTargetAndRefreshUniversalAnger() {
        stopBeingAngry();
        startPersistentAngerTimer();
    }

    default void stopBeingAngry() {
        setLastHurtByMob(null);
        setPersistentAngerTarget(null);
        setTarget(null);
        setRemainingPersistentAngerTime(0);
    }
}
