// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    // No instance is tested: firing is recorded on the player, with each advancement whose criterion names this trigger.
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        player.triggeredCriteria.add(this);
        player.grantedAdvancements.addAll(player.serverLevel().getServer().advancementsFor(BuiltInRegistries.TRIGGER_TYPES.getKey(this)));
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }
}
