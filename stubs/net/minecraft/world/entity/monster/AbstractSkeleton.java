// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Skeleton base; bow attacks are not modelled. */
public abstract class AbstractSkeleton extends Monster {
    /**
     * Omits Minecraft's RangedAttackMob interface.
     */
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }
}
