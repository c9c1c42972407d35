// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another for Level.clip. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    /**
     * The entity is ignored; Minecraft's collision shapes use it.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** Which block shape stops the ray; in the stand-in every non-air block is a full cube. */
    public enum Block {
        COLLIDER
    }

    /** Which fluids stop the ray; the stand-in has no fluids. */
    public enum Fluid {
        NONE
    }
}
