package com.elteria.special_golems.entity.ai;

import com.elteria.special_golems.entity.AbstractSpecialGolem;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/**
 * Targets whatever last hurt the golem's owner, if the golem may attack it. Each hurt is answered
 * once: the owner's hurt timestamp is remembered when the goal starts.
 */
public class SpecialGolemOwnerHurtByTargetGoal extends TargetGoal {
    private final AbstractSpecialGolem golem;
    private LivingEntity ownerLastHurtBy;
    private int timestamp;

    public SpecialGolemOwnerHurtByTargetGoal(AbstractSpecialGolem golem) {
        // false: the goal does not require the target to stay in sight.
        super(golem, false);
        this.golem = golem;
        // Only TARGET is claimed, so movement and look goals keep running alongside this one.
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // An offline or missing owner gives null, so an unowned golem never uses this goal.
        LivingEntity owner = this.golem.getOwner();
        if (owner == null) return false;
        this.ownerLastHurtBy = owner.getLastHurtByMob();
        // A timestamp equal to the stored one is a hurt already answered, so the goal does not
        // start again for it.
        return this.ownerLastHurtBy != null && owner.getLastHurtByMobTimestamp() != this.timestamp
                && this.golem.canAttackTarget(this.ownerLastHurtBy) && this.golem.canAttackType(this.ownerLastHurtBy.getType());
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        LivingEntity owner = this.golem.getOwner();
        // The timestamp is re-read from the owner. If the owner is gone by now, the previous
        // timestamp stays.
        if (owner != null) this.timestamp = owner.getLastHurtByMobTimestamp();
        super.start();
    }
}
