// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
// Test/start constructors: new ServerPlayer(serverLevel, "name") or new ServerPlayer(serverLevel) (name "Player").
// The player is not added to the level: call level.addFreshEntity(player) (and moveTo) yourself.
// Fired advancement triggers append themselves to triggeredCriteria, and the advancements listening to them to grantedAdvancements.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<CriterionTrigger<?>> triggeredCriteria = new ArrayList<>();
    public final Set<ResourceLocation> grantedAdvancements = new LinkedHashSet<>();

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
