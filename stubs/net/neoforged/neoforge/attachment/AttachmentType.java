// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.neoforge.attachment;

import java.util.function.Function;
import java.util.function.Supplier;

// A key for per-holder data with a default factory; serialization is not part of the stand-in.
public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;

    private AttachmentType(Function<IAttachmentHolder, T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    T createDefault(IAttachmentHolder holder) {
        return defaultValue.apply(holder);
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(holder -> defaultValue.get());
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;

        private Builder(Function<IAttachmentHolder, T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
