// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/** A world: block states by position (air by default), a flat entity list, time, a seedable random, and recorded sounds. */
public abstract class Level implements EntityGetter {
    public static final long TICKS_PER_DAY = 24000L;
    public final boolean isClientSide;
    /** Every playSound call, in order. */
    public final List<SoundRecord> sounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private long dayTime;
    private long gameTime;
    @Nullable
    private DamageSources damageSources;

    public record SoundRecord(@Nullable Entity entity, double x, double y, double z, SoundEvent sound, float volume, float pitch) {
    }

    private final Scoreboard scoreboard = new Scoreboard();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    @Nullable
    public MinecraftServer getServer() { return null; }

    public RegistryAccess registryAccess() { return RegistryAccess.standard(); }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    public RandomSource getRandom() { return random; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public void setSeed(long seed) { random.setSeed(seed); }

    // ---- time ----

    public long getGameTime() { return gameTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** Day while the time of day is before sunset (tick 13000 of 24000). */
    public boolean isDay() { return Math.floorMod(dayTime, TICKS_PER_DAY) < 13000L; }

    // ---- blocks ----

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /** Stores the state (flags are ignored); when it changed, calls the new state's onPlace. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        // onPlace runs on client levels too, and the old state's onRemove never runs; Minecraft
        // runs both only on the server.
        state.onPlace(this, pos, old, false);
        return true;
    }

    /** Replaces a non-air block with air (no drops in the stand-in). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Walks the ray block by block from its start; the first non-air block stops it (a block hit on the face the ray
     * entered). With nothing in the way it is a miss at the end point, whose block is the one containing that point.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        // parameter t in [0, 1] along the ray at which the next x / y / z cell boundary is crossed
        double tx = boundary(from.x, x, dx), ty = boundary(from.y, y, dy), tz = boundary(from.z, z, dz);
        double stepX = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double stepY = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double stepZ = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        Direction face = Direction.getNearest(-dx, -dy, -dz);
        double t = 0.0;
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!getBlockState(pos).isAir()) {
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), face, pos, t == 0.0);
            }
            if (tx <= ty && tx <= tz) {
                t = tx; x += sx; tx += stepX; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; y += sy; ty += stepY; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; z += sz; tz += stepZ; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) break;
        }
        return BlockHitResult.miss(to, Direction.getNearest(dx, dy, dz), BlockPos.containing(to.x, to.y, to.z));
    }

    private static double boundary(double start, int cell, double delta) {
        if (delta > 0) return (cell + 1 - start) / delta;
        if (delta < 0) return (start - cell) / -delta;
        return Double.MAX_VALUE;
    }

    // ---- entities ----

    /** Adds the entity after posting EntityJoinLevelEvent; a cancelled event keeps it out. */
    public boolean addFreshEntity(Entity entity) {
        // Duplicates are judged by identity here; Minecraft refuses an entity whose UUID is
        // already present.
        if (entities.contains(entity)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    /** One world tick: ticks every live entity that is not a part, drops removed ones, advances the clocks. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            // Passengers are ticked directly here; Minecraft ticks them through their vehicle.
            if (!e.isRemoved() && !(e instanceof PartEntity<?>)) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
        // The clocks advance after the entities here. Minecraft advances them before, and advances
        // day time only while the daylight cycle is on.
        gameTime++;
        dayTime++;
    }

    /** Live entities, without parts. */
    protected List<Entity> liveEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (e != except && e.getBoundingBox().intersects(area) && filter.test(e)) out.add(e);
            if (e.isMultipartEntity()) {
                for (PartEntity<?> part : e.getParts()) {
                    if (part != except && !part.isRemoved() && part.getBoundingBox().intersects(area) && filter.test(part)) out.add(part);
                }
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** The live entity or part with that id, or null. */
    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : liveEntities()) {
            if (e.getId() == id) return e;
            if (e.isMultipartEntity()) {
                for (PartEntity<?> part : e.getParts()) if (part.getId() == id) return part;
            }
        }
        return null;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity e : liveEntities()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    // ---- effects (recorded, not played) ----

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(null, x, y, z, sound, volume, pitch));
    }

    public void playSound(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(entity, entity.getX(), entity.getY(), entity.getZ(), sound, volume, pitch));
    }

    /** Sent to clients in the host; nothing here (ServerLevel records it). */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }
}
