// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

// Flies in a straight step per tick (drag 0.99, gravity 0.03) and hits the first entity whose box the step crosses.
// Blocks are not checked.
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        Entity hit = findHit(from, to);
        if (hit != null) {
            onHit(new EntityHitResult(hit));
        }
        if (!isRemoved()) {
            // Yaw and pitch stay as shoot set them here, while the game turns them toward the
            // motion on every tick.
            setPos(to.x, to.y, to.z);
            // Drag is always 0.99 in this stub, while the game uses 0.8 while the projectile is in
            // water.
            motion = motion.scale(0.99);
            if (!isNoGravity()) {
                motion = motion.add(0.0, -0.03, 0.0);
            }
            setDeltaMovement(motion);
        }
    }

    private Entity findHit(Vec3 from, Vec3 to) {
        AABB area = new AABB(Math.min(from.x, to.x), Math.min(from.y, to.y), Math.min(from.z, to.z),
                Math.max(from.x, to.x), Math.max(from.y, to.y), Math.max(from.z, to.z)).inflate(1.0);
        List<Entity> candidates = level().getEntities(this, area, this::canHitEntity);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity e : candidates) {
            double t = crossing(e.getBoundingBox().inflate(0.3), from, to);
            if (t >= 0.0 && t < best) {
                best = t;
                nearest = e;
            }
        }
        return nearest;
    }

    // Fraction (0..1) of the step from -> to at which it enters the box, or -1 when it misses.
    private static double crossing(AABB box, Vec3 from, Vec3 to) {
        double[] lo = {box.minX, box.minY, box.minZ};
        double[] hi = {box.maxX, box.maxY, box.maxZ};
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double enter = 0.0;
        double exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < lo[axis] || start[axis] > hi[axis]) {
                    return -1.0;
                }
                continue;
            }
            double a = (lo[axis] - start[axis]) / delta[axis];
            double b = (hi[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
            if (enter > exit) {
                return -1.0;
            }
        }
        return enter;
    }
}
