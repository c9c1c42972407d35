// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.neoforge.common.extensions;

import javax.annotation.Nullable;
import net.neoforged.neoforge.entity.PartEntity;

public interface IEntityExtension {
    default boolean isMultipartEntity() {
        return false;
    }

    @Nullable
    default PartEntity<?>[] getParts() {
        return null;
    }
}
