// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import javax.annotation.Nullable;

/** Either a translatable key with arguments or a literal text. */
public class MutableComponent implements Component {
    @Nullable
    private final String key;
    @Nullable
    private final String text;
    private final Object[] args;

    MutableComponent(@Nullable String key, @Nullable String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    /** Translation key, or null for a literal. */
    @Nullable
    public String key() { return key; }

    public Object[] args() { return args; }

    @Override
    public String getString() {
        if (key == null) return text;
        if (args.length == 0) return key;
        StringBuilder sb = new StringBuilder(key).append('[');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
        }
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.key, key) && Objects.equals(m.text, text)
                && Arrays.deepEquals(m.args, args);
    }

    @Override
    public int hashCode() { return Objects.hash(key, text, Arrays.deepHashCode(args)); }

    @Override
    public String toString() { return getString(); }
}
