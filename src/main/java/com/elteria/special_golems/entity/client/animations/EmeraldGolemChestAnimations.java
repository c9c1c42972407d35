package com.elteria.special_golems.entity.client.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Animations of the emerald golem chest (EmeraldGolemChestModel bones: emerald_golem_chest, body,
 * top, middle, bottom, right_leg, left_leg).
 * Placeholders: right lengths and looping, but no keyframes, so playing them leaves the model
 * in the pose setupAnim gives it.
 */
public class EmeraldGolemChestAnimations {
    // Walk cycle, looped while moving (animateWalk).
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.withLength(1.5F).looping().build();
}
