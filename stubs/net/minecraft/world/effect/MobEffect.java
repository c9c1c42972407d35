// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect kind. LivingEntity calls onEffectAdded/onEffectStarted when an instance is applied. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    /** Whether applyEffectTick runs this tick (never, by default). */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    /** Returns false to remove the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    /** Called on the server when an instance of this effect is newly added to an entity. */
    public void onEffectAdded(LivingEntity entity, int amplifier) {
    }

    /** Called on the server when an instance of this effect is added or its instance is upgraded. */
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }
}
