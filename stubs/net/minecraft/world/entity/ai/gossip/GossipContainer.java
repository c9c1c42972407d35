// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity.ai.gossip;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/** Gossip values per target and type (decay over time is not modelled). */
public class GossipContainer {
    private final Map<UUID, Map<GossipType, Integer>> gossips = new HashMap<>();

    /** Adds to the value for target and type, capped at the type's max. */
    public void add(UUID target, GossipType type, int amount) {
        Map<GossipType, Integer> values = gossips.computeIfAbsent(target, k -> new EnumMap<>(GossipType.class));
        int value = Math.min(type.max, values.getOrDefault(type, 0) + amount);
        if (value > 0) values.put(type, value);
        else values.remove(type);
    }

    public int get(UUID target, GossipType type) {
        return gossips.getOrDefault(target, Map.of()).getOrDefault(type, 0);
    }

    /** Sum of value times weight over the matching types. */
    public int getReputation(UUID target, Predicate<GossipType> types) {
        int sum = 0;
        for (Map.Entry<GossipType, Integer> e : gossips.getOrDefault(target, Map.of()).entrySet()) {
            if (types.test(e.getKey())) sum += e.getValue() * e.getKey().weight;
        }
        return sum;
    }
}
