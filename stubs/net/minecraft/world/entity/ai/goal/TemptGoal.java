// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Follows the nearest player within 10 blocks holding a tempting item in either hand: looks at them and walks
 * to them, stopping within 2.5 blocks. After it stops it waits 100 ticks before tempting again. The
 * "scared by fast moves" option (canScare) is not modelled.
 */
public class TemptGoal extends Goal {
    private static final double TEMPT_RANGE = 10.0;
    protected final PathfinderMob mob;
    private final double speedModifier;
    @Nullable
    protected Player player;
    private int calmDown;
    private boolean isRunning;
    private final Predicate<ItemStack> items;
    private final boolean canScare;
    private final TargetingConditions targetingConditions;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        this.targetingConditions = TargetingConditions.forNonCombat().range(TEMPT_RANGE).ignoreLineOfSight()
                .selector(this::shouldFollow);
    }

    @Override
    public boolean canUse() {
        if (calmDown > 0) {
            calmDown--;
            return false;
        }
        player = null;
        double best = Double.MAX_VALUE;
        List<Player> players = mob.level().getNearbyPlayers(targetingConditions, mob, mob.getBoundingBox().inflate(TEMPT_RANGE));
        for (Player p : players) {
            double d = mob.distanceToSqr(p);
            if (d < best) {
                best = d;
                player = p;
            }
        }
        return player != null;
    }

    private boolean shouldFollow(LivingEntity entity) {
        return items.test(entity.getMainHandItem()) || items.test(entity.getOffhandItem());
    }

    @Override
    public boolean canContinueToUse() {
        // With canScare set, the host also ends the goal when a player within 6 blocks moves or
        // turns; this stub only reruns canUse.
        return canUse();
    }

    protected boolean canScare() {
        return canScare;
    }

    @Override
    public void start() {
        isRunning = true;
    }

    @Override
    public void stop() {
        player = null;
        mob.getNavigation().stop();
        calmDown = 100;
        isRunning = false;
    }

    @Override
    public void tick() {
        if (player == null) return;
        mob.getLookControl().setLookAt(player, (float) (mob.getMaxHeadYRot() + 20), (float) mob.getMaxHeadXRot());
        if (mob.distanceToSqr(player) < 6.25) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(player, speedModifier);
        }
    }

    public boolean isRunning() {
        return isRunning;
    }
}
