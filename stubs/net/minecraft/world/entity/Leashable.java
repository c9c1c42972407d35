// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity;

/** Only the leash pull is modelled (nothing attaches leashes in the stand-in). */
public interface Leashable {
    /** Pulls the leashed entity toward its holder when the leash is stretched past 6 blocks. */
    default void elasticRangeLeashBehaviour(Entity leashHolder, float distance) {
        // The host's default has no distance check; its leash tick tests the distance before
        // calling.
        if (!(this instanceof Entity self) || distance <= 6.0F) return;
        double dx = (leashHolder.getX() - self.getX()) / distance;
        double dy = (leashHolder.getY() - self.getY()) / distance;
        double dz = (leashHolder.getZ() - self.getZ()) / distance;
        self.setDeltaMovement(self.getDeltaMovement().add(Math.copySign(dx * dx * 0.4, dx),
                Math.copySign(dy * dy * 0.4, dy), Math.copySign(dz * dz * 0.4, dz)));
    }
}
