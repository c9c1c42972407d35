// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

/** Teams only (no objectives): team by name and team by member (scoreboard name). */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        return teams.computeIfAbsent(name, n -> new PlayerTeam(this, n));
    }

    @Nullable
    public PlayerTeam getPlayerTeam(String name) {
        return teams.get(name);
    }

    /**
     * This always returns true, unlike the game, which reports whether the team gained the member.
     */
    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        teamsByPlayer.put(member, team);
        return true;
    }

    @Nullable
    public PlayerTeam getPlayersTeam(String member) {
        return teamsByPlayer.get(member);
    }
}
