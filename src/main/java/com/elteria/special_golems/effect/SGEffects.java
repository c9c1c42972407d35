/*
 * Collects the mod's mob effects in a deferred register and exposes a holder for each. The holders
 * resolve only after register has attached the deferred register to the mod event bus during
 * startup.
 */
package com.elteria.special_golems.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SGEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "special_golems");

    public static final Holder<MobEffect> UNBREAKABLE_EFFECT = MOB_EFFECTS.register("unbreakable",
            () -> new UnbreakableEffect(MobEffectCategory.BENEFICIAL, 0xFF60F2F2));
    public static final Holder<MobEffect> DEUS_EX_MACHINA_EFFECT = MOB_EFFECTS.register("deus_ex_machina",
            () -> new DeusExMachinaEffect(MobEffectCategory.BENEFICIAL, 0x26E870));

    /*Register all effects*/
    public static void register(IEventBus eventBus) {
            // Must run while the mod is being constructed, before registry events fire, or the
            // holders above stay unbound.
            MOB_EFFECTS.register(eventBus);
    }
}
