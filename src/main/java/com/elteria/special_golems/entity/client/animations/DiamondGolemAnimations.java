package com.elteria.special_golems.entity.client.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Animations of the diamond golem (DiamondGolemModel bones: body, body_upper, head, arms, left_arm,
 * right_arm, body_lower, left_leg, right_leg).
 * Placeholders: right lengths and looping, but no keyframes, so playing them leaves the model
 * in the pose setupAnim gives it.
 */
public class DiamondGolemAnimations {
    // Walk cycle, looped while moving (animateWalk).
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(2.0F).looping().build();
    // Arm swing: 26 ticks, the length of the golem's swing cooldown.
    public static final AnimationDefinition SWING = AnimationDefinition.Builder.withLength(1.3F).build();
    // Seated idle, looped while the golem sits.
    public static final AnimationDefinition IDLE_THRONE = AnimationDefinition.Builder.withLength(4.0F).looping().build();
    // Getting up and sitting down: the golem takes 59 ticks and the client holds each for 60 ticks.
    public static final AnimationDefinition STAND = AnimationDefinition.Builder.withLength(3.0F).build();
    /**
     * Same 3.0 s (60 ticks at 20 per second) as STAND. Both must cover the golem's 59-tick move.
     */
    public static final AnimationDefinition SIT_2 = AnimationDefinition.Builder.withLength(3.0F).build();
}
