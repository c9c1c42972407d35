// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.advancements.critereon;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class SummonedEntityTrigger extends SimpleCriterionTrigger<SummonedEntityTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    /**
     * The entity is ignored and every instance matches; the real trigger tests entity predicates.
     */
    public void trigger(ServerPlayer player, Entity entity) {
        this.trigger(player, instance -> true);
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = Codec.unit(new TriggerInstance(Optional.empty()));
    }
}
