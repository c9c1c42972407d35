// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * No pathfinding: records where the mob was sent (getTargetPos, getSpeedModifier; kept after stop()). A move is in progress until stop() or until the mob stands within reach of the target
 * (horizontally within max(1, width) blocks and 2 blocks vertically). Nothing moves the mob here.
 */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 targetPos;
    protected double speedModifier;
    private boolean active;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speed;
        this.active = true;
        // Always true here; Minecraft returns false when no path is found.
        return true;
    }

    /** Heads for where the entity stands now (call again to follow it). */
    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void stop() {
        this.active = false;
    }

    public boolean isDone() {
        return !active || targetPos == null || reached();
    }

    public void tick() {
        if (active && reached()) active = false;
    }

    private boolean reached() {
        double dx = targetPos.x - mob.getX();
        double dz = targetPos.z - mob.getZ();
        double reach = Math.max(1.0, mob.getBbWidth());
        return dx * dx + dz * dz <= reach * reach && Math.abs(targetPos.y - mob.getY()) <= 2.0;
    }

    @Nullable
    public Vec3 getTargetPos() {
        return targetPos;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }
}
