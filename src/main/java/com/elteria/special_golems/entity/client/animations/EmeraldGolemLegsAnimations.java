package com.elteria.special_golems.entity.client.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Animations of the emerald golem legs (EmeraldGolemLegsModel bones: emerald_golem_legs, body,
 * front_right_leg, front_left_leg, back_right_leg, back_left_leg).
 * Placeholders: right lengths and looping, but no keyframes, so playing them leaves the model
 * in the pose setupAnim gives it.
 */
public class EmeraldGolemLegsAnimations {
    // Walk cycle, looped while moving (animateWalk).
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1.0F).looping().build();
}
