// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/** All registries a level sees: the built-in ones plus the data-driven damage types and enchantments. */
public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> registryKey) {
        return this.<E>registry(registryKey).orElseThrow(() -> new IllegalStateException("Missing registry: " + registryKey));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return this.<T>registry(registryKey).map(Registry::asLookup);
    }

    /** The shared access of the stand-in's levels (data read once from the classpath). */
    static RegistryAccess standard() {
        return Standard.INSTANCE;
    }

    /**
     * Minecraft has no such shared access: each level gets its registries from the loaded data
     * packs, while here one instance, built on first use of this class, serves every caller.
     */
    final class Standard implements RegistryAccess {
        private static final Pattern DATA_FILE = Pattern.compile("data/([a-z0-9_.-]+)/([a-z0-9_]+)/([a-z0-9/._-]+)\\.json");
        static final Standard INSTANCE = new Standard(); // after the pattern: the constructor uses it
        private final MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        private final MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);

        private Standard() {
            // data/<ns>/damage_type/*.json on the classpath first, then the vanilla keys named in DamageTypes / Enchantments
            scanData("damage_type", (id, json) -> {
                if (!damageTypes.containsKey(id)) damageTypes.register(id,
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            });
            // A vanilla damage type with no data file on the classpath gets its key path as
            // message id and exhaustion 0.1, unlike Minecraft, whose data sets both per type, with
            // message ids that can differ from the path.
            addKeys(DamageTypes.class, damageTypes, id -> new DamageType(id.getPath(), 0.1F));
            // Enchantments are never read from data files here: each vanilla key gets a value
            // built from its path alone, unlike Minecraft, which loads every enchantment from data
            // pack files.
            addKeys(Enchantments.class, enchantments, id -> new Enchantment(id.getPath()));
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey) {
            if (registryKey.equals(Registries.DAMAGE_TYPE)) return Optional.of((Registry<E>) (Registry<?>) damageTypes);
            if (registryKey.equals(Registries.ENCHANTMENT)) return Optional.of((Registry<E>) (Registry<?>) enchantments);
            // Any other registry, including ones Minecraft fills from data packs such as biomes,
            // comes from BuiltInRegistries.byKey here, empty when that gives null.
            return Optional.ofNullable((Registry<E>) BuiltInRegistries.byKey(registryKey));
        }

        /** Registers a value for every public static ResourceKey constant of the holder class not registered yet. */
        private static <T> void addKeys(Class<?> holder, MappedRegistry<T> registry, Function<ResourceLocation, T> factory) {
            for (Field f : holder.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class) continue;
                try {
                    ResourceKey<?> key = (ResourceKey<?>) f.get(null);
                    if (key != null && key.isFor(registry.key()) && !registry.containsKey(key.location()))
                        registry.register(key.location(), factory.apply(key.location()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** Reads every data/<ns>/<folder>/<path>.json under the classpath's "data" roots (directories and jars). */
        public static void scanData(String folder, BiConsumer<ResourceLocation, JsonObject> consumer) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = Standard.class.getClassLoader();
            try {
                Enumeration<URL> roots = cl.getResources("data");
                while (roots.hasMoreElements()) {
                    URL url = roots.nextElement();
                    if (url.getProtocol().equals("file")) {
                        Path dataDir = Path.of(url.toURI());
                        List<Path> files;
                        try (Stream<Path> s = Files.walk(dataDir)) {
                            files = s.filter(Files::isRegularFile).sorted().toList();
                        }
                        for (Path p : files) {
                            try (InputStream in = Files.newInputStream(p)) {
                                read(folder, dataDir.getParent().relativize(p).toString().replace('\\', '/'), in, consumer);
                            }
                        }
                    } else if (url.getProtocol().equals("jar")) {
                        JarURLConnection conn = (JarURLConnection) url.openConnection();
                        conn.setUseCaches(false);
                        try (JarFile jar = conn.getJarFile()) {
                            for (JarEntry e : jar.stream().sorted(Comparator.comparing(JarEntry::getName)).toList()) {
                                try (InputStream in = jar.getInputStream(e)) {
                                    read(folder, e.getName(), in, consumer);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void read(String folder, String name, InputStream in, BiConsumer<ResourceLocation, JsonObject> consumer) throws IOException {
            Matcher m = DATA_FILE.matcher(name);
            if (!m.matches() || !m.group(2).equals(folder)) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            consumer.accept(ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(3)), json);
        }
    }
}
