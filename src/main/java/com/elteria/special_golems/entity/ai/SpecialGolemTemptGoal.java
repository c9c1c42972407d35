/*
 * Tempt goal limited to players in range who hold a matching item in either hand. Such a player
 * must also be the golem's owner, unless wasCarvedPumpkinUsed returns true, in which case any of
 * them qualifies.
 */
package com.elteria.special_golems.entity.ai;

import com.elteria.special_golems.entity.AbstractSpecialGolem;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpecialGolemTemptGoal extends TemptGoal {

    private final AbstractSpecialGolem golem;
    private static final TargetingConditions TEMP_TARGETING = TargetingConditions.forNonCombat().range(10.0D).ignoreLineOfSight();
    private final TargetingConditions targetingConditions;
    private final Predicate<ItemStack> items;

    public SpecialGolemTemptGoal(AbstractSpecialGolem mob, double speedModifier, Predicate<ItemStack> items) {
        super(mob, speedModifier, items, false);
        this.golem = mob;
        this.items = items;
        // The copy leaves the shared static conditions unchanged while adding the held-item check,
        // giving range 10 with no line of sight needed.
        this.targetingConditions = TEMP_TARGETING.copy().selector(this::shouldFollow);
    }

    public Predicate<ItemStack> getItem() {
        return this.items;
    }

    @Override
    public boolean canUse() {
        Vec3 vec3 = new Vec3(this.golem.getX(), this.golem.getY(), this.golem.getZ());
        AABB aabb = (new AABB(vec3, vec3)).inflate(8, 8 , 8);
        List<Player> playerList = this.mob.level().getNearbyPlayers(targetingConditions, this.mob, aabb);
        // Cleared on each call so a player from an earlier check is never kept. With several
        // qualifying players the last in the list wins, and a null owner UUID never matches.
        this.player = null;
        for (Player candidate : playerList) {
            if (candidate.getUUID().equals(golem.getOwnerUUID()) || this.golem.wasCarvedPumpkinUsed()) {
                this.player = candidate;
            }
        }
        return player != null;

    }

    private boolean shouldFollow(LivingEntity pLivingEntity) {
        return getItem().test(pLivingEntity.getMainHandItem()) || getItem().test(pLivingEntity.getOffhandItem());
    }

}
