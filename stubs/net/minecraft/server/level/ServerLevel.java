// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;

/** A server-side level of a MinecraftServer; particles and entity events are recorded. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Every particle batch sent, in order. */
    public final List<ParticleRecord> particles = new ArrayList<>();
    /** Every broadcast entity event, in order. */
    public final List<EntityEventRecord> entityEvents = new ArrayList<>();

    public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record EntityEventRecord(Entity entity, byte event) {
    }

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Records the batch; returns the number of players it would be sent to. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        particles.add(new ParticleRecord(type, x, y, z, count));
        // Counts every player in the level; the host counts only those within 32 blocks.
        return players().size();
    }

    /** Records the batch when the player is within range (32 blocks, 512 when forced); returns whether it was sent. */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean force, double x, double y, double z,
            int count, double xDist, double yDist, double zDist, double speed) {
        if (player.level() != this) return false;
        double dx = player.getX() - x, dy = player.getY() - y, dz = player.getZ() - z;
        double range = force ? 512.0 : 32.0;
        if (dx * dx + dy * dy + dz * dz >= range * range) return false;
        particles.add(new ParticleRecord(type, x, y, z, count));
        return true;
    }

    /** Records the event and lets the entity handle it (the host sends it to clients). */
    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        entityEvents.add(new EntityEventRecord(entity, event));
        // Runs the client-side handler on this server entity; the host only sends the event to
        // clients.
        entity.handleEntityEvent(event);
    }

    /** The live entities (without parts). */
    public LevelEntityGetter<Entity> getEntities() {
        return new LevelEntityGetter<>() {
            @Nullable
            @Override
            public Entity get(int id) {
                for (Entity e : liveEntities()) if (e.getId() == id) return e;
                return null;
            }

            @Nullable
            @Override
            public Entity get(UUID uuid) {
                return getEntity(uuid);
            }

            @Override
            public Iterable<Entity> getAll() {
                return liveEntities();
            }
        };
    }
}
