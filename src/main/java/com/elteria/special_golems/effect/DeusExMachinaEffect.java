package com.elteria.special_golems.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Makes its entity invulnerable while it lasts. SGEvents clears the invulnerability when the
 * effect expires or is removed.
 */
public class DeusExMachinaEffect extends MobEffect {
    public DeusExMachinaEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
        // Called when the effect begins, not every tick, so the flag is set once.
        livingEntity.setInvulnerable(true);
    }
}
