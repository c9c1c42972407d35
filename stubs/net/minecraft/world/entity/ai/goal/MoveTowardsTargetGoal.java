// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Walks to where the target stands while it is within the given distance. */
public class MoveTowardsTargetGoal extends Goal {
    private final PathfinderMob mob;
    @Nullable
    private LivingEntity target;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private final double speedModifier;
    private final float within;

    public MoveTowardsTargetGoal(PathfinderMob mob, double speedModifier, float within) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.within = within;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        target = mob.getTarget();
        if (target == null || mob.distanceToSqr(target) > (double) (within * within)) return false;
        // The host picks a random spot toward the target through DefaultRandomPos.getPosTowards
        // and fails if it finds none; this stub uses the target's exact position.
        wantedX = target.getX();
        wantedY = target.getY();
        wantedZ = target.getZ();
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return target != null && !mob.getNavigation().isDone() && target.isAlive()
                && target.distanceToSqr(mob) < (double) (within * within);
    }

    @Override
    public void stop() {
        target = null;
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }
}
