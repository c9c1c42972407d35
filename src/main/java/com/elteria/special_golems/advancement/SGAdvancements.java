/*
 * Collects the mod's custom advancement criterion triggers in one deferred register for the
 * trigger-type registry under the special_golems namespace. Each holder resolves to its own
 * SimpleAdvancementTrigger only after register has hooked the register onto the mod event bus and
 * registration has run.
 */
package com.elteria.special_golems.advancement;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SGAdvancements {
    /**
     * Every entry below gets this namespace, so the oops entry becomes special_golems:oops.
     */
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS = DeferredRegister.create(Registries.TRIGGER_TYPE, "special_golems");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> CONVERT_CLAY_GOLEM = TRIGGERS.register("convert_clay_golem", SimpleAdvancementTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> CRUSHED_BY_GOLD_GOLEM = TRIGGERS.register("crushed_by_gold_golem", SimpleAdvancementTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> DIAMOND_GOLEM_ENDURES = TRIGGERS.register("diamond_golem_endures", SimpleAdvancementTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> ACTIVATE_EMERALD_GOLEM_HEAD = TRIGGERS.register("activate_emerald_golem_head", SimpleAdvancementTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> PLANT_TERRACOTTA_GOLEM = TRIGGERS.register("plant_terracotta_golem", SimpleAdvancementTrigger::new);
    /**
     * The registry key is built from the id string, not the field name, so advancement data must
     * refer to huss_huss_huss.
     */
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> IRON_GOLEM_RUNS = TRIGGERS.register("huss_huss_huss", SimpleAdvancementTrigger::new);
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> OOPS = TRIGGERS.register("oops", SimpleAdvancementTrigger::new);

    /**
     * Until this runs and the registry event fires, get on any holder above has nothing to
     * resolve.
     */
    public static void register(IEventBus eventBus) {
        TRIGGERS.register(eventBus);
    }
}
