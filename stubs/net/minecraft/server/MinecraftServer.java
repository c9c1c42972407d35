// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.server.level.ServerLevel;

/** Holds the server levels; the first one is the overworld. */
public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();

    /** Called by the ServerLevel constructor. */
    public void addLevel(ServerLevel level) {
        if (!levels.contains(level)) levels.add(level);
    }

    /** The first level, created when there is none yet. */
    public ServerLevel overworld() {
        return levels.isEmpty() ? new ServerLevel(this) : levels.get(0);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return Collections.unmodifiableList(levels);
    }
}
