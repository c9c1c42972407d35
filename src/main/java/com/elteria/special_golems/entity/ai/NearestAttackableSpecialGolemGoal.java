/*
 * Target-selection goal that makes the given mob seek the nearest AbstractSpecialGolem; the true
 * argument requires the target to be visible.
 */
package com.elteria.special_golems.entity.ai;

import com.elteria.special_golems.entity.AbstractSpecialGolem;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public class NearestAttackableSpecialGolemGoal extends NearestAttackableTargetGoal<AbstractSpecialGolem> {

    public NearestAttackableSpecialGolemGoal(Mob pMob) {
        super(pMob, AbstractSpecialGolem.class, true);
    }
}
