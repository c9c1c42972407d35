// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

// No files: values are unloaded until the container loads the defaults, then they live in memory.
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void loadDefaults() {
        for (ConfigValue<?> value : values) {
            // Each load sets every value back to its default, so values changed through set are
            // lost, unlike NeoForge, which reads the values from the mod's config file.
            value.reset();
        }
        loaded = true;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder() {
        }

        // Comments only go to config files, which the stand-in does not write.
        public Builder comment(String text) {
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop past the root of the config");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default " + defaultValue + " of " + name + " is outside [" + min + ", " + max + "]");
            }
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unbalanced push/pop in config builder: " + currentPath);
            }
            return new ModConfigSpec(values);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            for (ConfigValue<?> value : values) {
                if (value.getPath().equals(path)) {
                    throw new IllegalArgumentException("Config value defined twice: " + String.join(".", path));
                }
            }
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            checkLoaded();
            return value;
        }

        public void set(T newValue) {
            checkLoaded();
            this.value = newValue;
        }

        void reset() {
            this.value = defaultValue;
        }

        private void checkLoaded() {
            if (spec == null) {
                throw new IllegalStateException("Cannot get config value before spec is built: " + String.join(".", path));
            }
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public int getAsInt() {
            return get();
        }

        // Values outside the range are refused, as the host corrects them on load.
        @Override
        public void set(Integer newValue) {
            if (newValue == null || newValue < min || newValue > max) {
                throw new IllegalArgumentException(newValue + " is outside [" + min + ", " + max + "] for " + String.join(".", getPath()));
            }
            super.set(newValue);
        }
    }
}
