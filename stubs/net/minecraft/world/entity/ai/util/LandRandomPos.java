// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/**
 * No terrain checks: a random point toward the target, within 45 degrees of its direction, at most xz blocks
 * away and no farther than the target; height moves toward the target by at most y.
 */
public class LandRandomPos {
    @Nullable
    public static Vec3 getPosTowards(PathfinderMob mob, int xz, int y, Vec3 towards) {
        RandomSource r = mob.getRandom();
        double dx = towards.x - mob.getX();
        double dz = towards.z - mob.getZ();
        double dist = Math.min(xz, Math.sqrt(dx * dx + dz * dz)) * r.nextDouble();
        double angle = Math.atan2(dz, dx) + (r.nextDouble() - 0.5) * (Math.PI / 2.0);
        double dy = Math.max(-y, Math.min(y, towards.y - mob.getY()));
        // Never null, unlike Minecraft, which rejects unwalkable spots.
        return new Vec3(mob.getX() + Math.cos(angle) * dist, Math.floor(mob.getY() + dy), mob.getZ() + Math.sin(angle) * dist);
    }
}
