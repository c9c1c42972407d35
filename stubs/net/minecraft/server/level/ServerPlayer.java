// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
// Test/start constructors: new ServerPlayer(serverLevel, "name") or new ServerPlayer(serverLevel) (name "Player").
// The player is not added to the level: call level.addFreshEntity(player) (and moveTo) yourself.
// Fired advancement triggers append themselves to triggeredCriteria.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<CriterionTrigger<?>> triggeredCriteria = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerPlayer(ServerLevel level) {
        this(level, "Player");
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return creative;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }
}
