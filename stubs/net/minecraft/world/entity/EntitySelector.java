// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public final class EntitySelector {
    /** Everything except creative or spectator players. */
    public static final Predicate<Entity> NO_CREATIVE_OR_SPECTATOR =
            e -> !(e instanceof Player p) || (!p.isCreative() && !p.isSpectator());

    private EntitySelector() {
    }

    /** Entities that the given one may push: pushable, not itself, not riding with it (no teams here). */
    public static Predicate<Entity> pushableBy(Entity pusher) {
        // Spectators are not excluded here, unlike the game.
        return e -> e != pusher && e.isPushable()
                && (e.getVehicle() == null || e.getVehicle() != pusher.getVehicle());
    }
}
