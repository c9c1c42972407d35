// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.scores;

import javax.annotation.Nullable;

/** A scoreboard team; members of the same team are allies. */
public abstract class Team {
    public abstract String getName();

    public boolean isAlliedTo(@Nullable Team other) {
        return other != null && this == other;
    }
}
