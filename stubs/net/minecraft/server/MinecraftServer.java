// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/** Holds the server levels (the first one is the overworld) and the advancements read when it starts. */
public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Map<ResourceLocation, List<ResourceLocation>> advancementsByTrigger = new HashMap<>();

    /** Reads data/<ns>/advancement/*.json from the class path: each advancement under the triggers its criteria name. */
    public MinecraftServer() {
        RegistryAccess.Standard.scanData("advancement", (id, json) -> json.getAsJsonObject("criteria").asMap().values().forEach(c ->
                advancementsByTrigger.computeIfAbsent(ResourceLocation.parse(c.getAsJsonObject().get("trigger").getAsString()), k -> new ArrayList<>()).add(id)));
    }

    /** The advancements with a criterion on that trigger id. */
    public List<ResourceLocation> advancementsFor(ResourceLocation trigger) {
        return advancementsByTrigger.getOrDefault(trigger, List.of());
    }

    /** Called by the ServerLevel constructor. */
    public void addLevel(ServerLevel level) {
        if (!levels.contains(level)) levels.add(level);
    }

    /** The first level, created when there is none yet. */
    public ServerLevel overworld() {
        // Creates and registers a level when there is none; the host only looks up the existing
        // overworld.
        return levels.isEmpty() ? new ServerLevel(this) : levels.get(0);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return Collections.unmodifiableList(levels);
    }
}
