// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** No terrain checks: a random block centre within xz horizontally and y vertically of the mob. */
public class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int xz, int y) {
        RandomSource r = mob.getRandom();
        int dx = r.nextInt(2 * xz + 1) - xz;
        int dy = r.nextInt(2 * y + 1) - y;
        int dz = r.nextInt(2 * xz + 1) - xz;
        // Never null, unlike Minecraft, which checks terrain.
        return new Vec3(Math.floor(mob.getX()) + dx + 0.5, Math.floor(mob.getY()) + dy, Math.floor(mob.getZ()) + dz + 0.5);
    }
}
