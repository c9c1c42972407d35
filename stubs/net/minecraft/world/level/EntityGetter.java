// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Entity queries over a level's live entities (part entities included). */
public interface EntityGetter {
    /** Live entities other than except whose box intersects the area and which pass the filter. */
    List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter);

    List<? extends Player> players();

    default List<Entity> getEntities(@Nullable Entity except, AABB area) {
        return getEntities(except, area, e -> true);
    }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, area, e -> type.isInstance(e) && filter.test(type.cast(e)))) out.add(type.cast(e));
        return out;
    }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    /** Players inside the area that the conditions accept for the source. */
    default List<Player> getNearbyPlayers(TargetingConditions conditions, LivingEntity source, AABB area) {
        List<Player> out = new ArrayList<>();
        for (Player p : players()) {
            if (area.contains(p.getX(), p.getY(), p.getZ()) && conditions.test(source, p)) out.add(p);
        }
        return out;
    }

    /** The entity of that class in the area, accepted by the conditions, nearest to (x, y, z); null if none. */
    @Nullable
    default <T extends LivingEntity> T getNearestEntity(Class<? extends T> type, TargetingConditions conditions,
            @Nullable LivingEntity source, double x, double y, double z, AABB area) {
        return nearest(getEntitiesOfClass(type, area, e -> true), conditions, source, x, y, z);
    }

    @Nullable
    private static <T extends LivingEntity> T nearest(List<? extends T> candidates, TargetingConditions conditions,
            @Nullable LivingEntity source, double x, double y, double z) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : candidates) {
            if (!conditions.test(source, e)) continue;
            double d = e.distanceToSqr(x, y, z);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    @Nullable
    default Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) {
            if (uuid.equals(p.getUUID())) return p;
        }
        return null;
    }
}
