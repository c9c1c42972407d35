// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Goals by priority (lower number first) with flag locks (no disabled flags). tick(): stop running goals
 * that can't continue; start, in priority order, goals whose canUse() holds and whose flags are free or
 * held by an outranked goal (which is stopped); then tick every running goal.
 */
public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public GoalSelector() {
    }

    /** Adding a goal that is already present keeps the existing entry (and its priority). */
    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (filter.test(w.getGoal())) {
                w.stop();
                availableGoals.remove(w);
            }
        }
        releaseStopped();
    }

    public void removeGoal(Goal goal) {
        removeAllGoals(g -> g == goal);
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.isRunning() && !w.canContinueToUse()) w.stop();
        }
        releaseStopped();

        List<WrappedGoal> candidates = new ArrayList<>(availableGoals);
        // The host does not sort; it tries goals in insertion order and leaves priority to
        // canBeReplacedBy.
        candidates.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : candidates) {
            if (w.isRunning() || !availableGoals.contains(w) || !flagsFreeFor(w) || !w.canUse()) {
                continue;
            }
            for (Goal.Flag flag : w.getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null) holder.stop();
                lockedFlags.put(flag, w);
            }
            w.start();
        }
        releaseStopped();

        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.isRunning()) w.tick();
        }
    }

    private boolean flagsFreeFor(WrappedGoal w) {
        for (Goal.Flag flag : w.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.isRunning() && holder != w && !holder.canBeReplacedBy(w)) return false;
        }
        return true;
    }

    private void releaseStopped() {
        lockedFlags.values().removeIf(w -> !w.isRunning());
    }
}
