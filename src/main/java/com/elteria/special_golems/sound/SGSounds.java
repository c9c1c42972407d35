/*
 * Declares the mod's sound events in one deferred register, keyed by paths under the
 * "special_golems" namespace and grouped by golem material. Each field is a supplier built by the
 * private helper, which keeps the event's own location equal to its registry key. The register
 * takes effect only once register is called with the mod event bus. The suppliers can be resolved
 * only after that registration has run.
 */
package com.elteria.special_golems.sound;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SGSounds {
    /**
     * Must stay above every field that calls registerSoundEvent: static fields initialise in
     * textual order, so an earlier field would see this as null and fail while the class loads.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENT = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "special_golems");

    public static final Supplier<SoundEvent> TERRACOTTA_BREAK = registerSoundEvent("terracotta_break");
    public static final Supplier<SoundEvent> TERRACOTTA_DIE = registerSoundEvent("terracotta_die");
    public static final Supplier<SoundEvent> TERRACOTTA_HURT = registerSoundEvent("terracotta_hurt");
    public static final Supplier<SoundEvent> TERRACOTTA_REPAIR = registerSoundEvent("terracotta_repair");

    public static final Supplier<SoundEvent> CLAY_DIE = registerSoundEvent("clay_die");
    public static final Supplier<SoundEvent> CLAY_HURT = registerSoundEvent("clay_hurt");
    public static final Supplier<SoundEvent> CLAY_REPAIR = registerSoundEvent("clay_repair");

    public static final Supplier<SoundEvent> GOLD_BREAK = registerSoundEvent("gold_break");
    public static final Supplier<SoundEvent> GOLD_DIE = registerSoundEvent("gold_die");
    public static final Supplier<SoundEvent> GOLD_HURT = registerSoundEvent("gold_hurt");
    public static final Supplier<SoundEvent> GOLD_REPAIR = registerSoundEvent("gold_repair");
    public static final Supplier<SoundEvent> GOLD_CHARGE = registerSoundEvent("gold_charge");
    public static final Supplier<SoundEvent> GOLD_LASER = registerSoundEvent("gold_laser");

    public static final Supplier<SoundEvent> DIAMOND_ATTACK = registerSoundEvent("diamond_attack");
    public static final Supplier<SoundEvent> DIAMOND_BREAK = registerSoundEvent("diamond_break");
    public static final Supplier<SoundEvent> DIAMOND_DIE = registerSoundEvent("diamond_die");
    public static final Supplier<SoundEvent> DIAMOND_HURT = registerSoundEvent("diamond_hurt");
    public static final Supplier<SoundEvent> DIAMOND_REPAIR = registerSoundEvent("diamond_repair");
    public static final Supplier<SoundEvent> DIAMOND_SIT = registerSoundEvent("diamond_sit");
    public static final Supplier<SoundEvent> DIAMOND_STAND = registerSoundEvent("diamond_stand");
    public static final Supplier<SoundEvent> DIAMOND_TRANSFER = registerSoundEvent("diamond_transfer");

    public static final Supplier<SoundEvent> EMERALD_BREAK = registerSoundEvent("emerald_break");
    public static final Supplier<SoundEvent> EMERALD_DIE = registerSoundEvent("emerald_die");
    public static final Supplier<SoundEvent> EMERALD_HURT = registerSoundEvent("emerald_hurt");
    public static final Supplier<SoundEvent> EMERALD_REPAIR = registerSoundEvent("emerald_repair");
    public static final Supplier<SoundEvent> EMERALD_ASSEMBLES = registerSoundEvent("emerald_assembles");
    public static final Supplier<SoundEvent> EMERALD_ATTACHES = registerSoundEvent("emerald_attaches");
    public static final Supplier<SoundEvent> EMERALD_DISASSEMBLES = registerSoundEvent("emerald_disassembles");
    public static final Supplier<SoundEvent> EMERALD_HEAL = registerSoundEvent("emerald_heal");
    public static final Supplier<SoundEvent> EMERALD_HUMS = registerSoundEvent("emerald_hums");
    public static final Supplier<SoundEvent> EMERALD_DEUS_EX_MACHINA_APPLIED = registerSoundEvent("emerald_deus_ex_machina_applied");
    public static final Supplier<SoundEvent> EMERALD_DEUS_EX_MACHINA_ACTIVATES = registerSoundEvent("emerald_deus_ex_machina_activates");

    /**
     * Derives both the registry key and the event's location from one string, so "gold_laser"
     * becomes special_golems:gold_laser in both places and the two cannot drift apart.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("special_golems", name);
        // Variable-range events let the audible distance grow with the volume they are played at,
        // instead of using a fixed range.
        return SOUND_EVENT.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Call once during mod setup with the mod event bus; until then none of the suppliers above
     * resolve.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENT.register(eventBus);
    }
}
