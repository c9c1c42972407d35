/*
 * Declares the mod's particle types in a deferred register under the "special_golems" namespace,
 * and hooks it onto the mod event bus so the entries are created when the game's registries are
 * filled.
 */
package com.elteria.special_golems.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SGParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "special_golems");

    /**
     * The returned supplier yields the particle type only after the register has run on the event
     * bus.
     */
    public static final Supplier<SimpleParticleType> GOLD_GOLEM_LASER_PARTICLES = PARTICLE_TYPES.register("gold_golem_laser_particles", () -> new SimpleParticleType(true));

    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
