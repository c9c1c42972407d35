package com.elteria.special_golems.entity.client.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Animations of the gold golem (GoldGolemModel bones: gold_golem, body, head, right_arm, left_arm,
 * right_leg, left_leg).
 * Placeholders: right lengths and looping, but no keyframes, so playing them leaves the model
 * in the pose setupAnim gives it.
 */
public class GoldGolemAnimations {
    // Walk cycle, looped while moving (animateWalk).
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(2.0F).looping().build();
    // Laser attack: 90 ticks, the length of GoldGolemEntity's laser charge (it fires at tick 45).
    public static final AnimationDefinition ATTACK = AnimationDefinition.Builder.withLength(4.5F).build();
}
