// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Who may be picked as a target. test(): not itself, alive, no spectator; the selector; for combat the
 * attacker must be able to attack it (canAttack, canAttackType, not allied) and creative players are
 * skipped; within range (at least 2 blocks; no visibility scaling); line of sight via the mob's Sensing.
 */
public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    public TargetingConditions copy() {
        TargetingConditions c = new TargetingConditions(isCombat);
        c.range = range;
        c.checkLineOfSight = checkLineOfSight;
        c.testInvisible = testInvisible;
        c.selector = selector;
        return c;
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions ignoreInvisibilityTesting() {
        this.testInvisible = false;
        return this;
    }

    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive()) return false;
        if (target instanceof Player p && (p.isSpectator() || (isCombat && p.isCreative()))) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker != null) {
            if (isCombat && (!attacker.canAttack(target) || !attacker.canAttackType(target.getType())
                    || attacker.isAlliedTo(target))) {
                return false;
            }
            // testInvisible is never read, so range is not scaled by the target's visibility,
            // unlike Minecraft.
            if (range > 0.0) {
                double r = Math.max(range, 2.0);
                if (attacker.distanceToSqr(target) > r * r) return false;
            }
            if (checkLineOfSight && attacker instanceof Mob mob && !mob.getSensing().hasLineOfSight(target)) {
                return false;
            }
        }
        return true;
    }
}
