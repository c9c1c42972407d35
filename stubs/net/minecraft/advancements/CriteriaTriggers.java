// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.SummonedEntityTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {
    public static final SummonedEntityTrigger SUMMONED_ENTITY = register("summoned_entity", new SummonedEntityTrigger());

    private static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        BuiltInRegistries.TRIGGER_TYPES.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), trigger);
        return trigger;
    }
}
