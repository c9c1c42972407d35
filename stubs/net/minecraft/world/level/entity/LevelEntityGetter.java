// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.level.entity;

import java.util.UUID;
import javax.annotation.Nullable;

/** Lookup of a level's live entities (part entities are not listed here). */
public interface LevelEntityGetter<T extends EntityAccess> {
    @Nullable
    T get(int id);

    @Nullable
    T get(UUID uuid);

    Iterable<T> getAll();
}
