/*
 * A beneficial mob effect that adds no behaviour beyond its category and colour.
 */
package com.elteria.special_golems.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class UnbreakableEffect extends MobEffect {
    public UnbreakableEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
