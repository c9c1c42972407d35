package com.elteria.special_golems.advancement;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * A criterion trigger without conditions: any advancement listening to it is granted when it fires.
 * Keep the no-arg constructor the only one, so SimpleAdvancementTrigger::new stays a Supplier.
 */
public class SimpleAdvancementTrigger extends SimpleCriterionTrigger<SimpleAdvancementTrigger.TriggerInstance> {
    public SimpleAdvancementTrigger() {
    }

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player) {
        // The predicate accepts every instance, so every advancement listening to this trigger is
        // met on each call.
        this.trigger(player, instance -> true);
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements SimpleCriterionTrigger.SimpleInstance {
        /**
         * Codec.unit decodes any input to this one instance, which has no player condition.
         */
        public static final Codec<TriggerInstance> CODEC = Codec.unit(new TriggerInstance(Optional.empty()));
    }
}
