/*
 * Boots the mod the way the loader would on a client, then prints what it registered and simulates
 * a golem being built. boot() builds a mod bus and constructs the two entry classes. It then scans
 * the mod's classes for client subscribers and loads configs. Next it posts one register event per
 * built-in registry, followed by the setup events. Finally it turns HEAD mixin injections into
 * pumpkin hooks and starts a server. main() reuses that cached boot, lists the mod's entries per
 * registry, places the pumpkin on two clay blocks, and reports every special golem found with its
 * owner.
 */
package start;

import com.elteria.special_golems.SpecialGolems;
import com.elteria.special_golems.SpecialGolemsClient;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.item.SGItems;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.lang.reflect.*;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.spongepowered.asm.mixin.injection.Inject;

/** The loader's part, for this stand-in: boots the mod as NeoForge would on a client, then shows a golem being built. */
public final class ModStart {
    /**
     * Everything a boot produces, handed back unchanged on later calls; level() always means the
     * server's overworld.
     */
    public record Booted(IEventBus modBus, ModContainer container, MinecraftServer server) {
        public ServerLevel level() {
            return server.overworld();
        }
    }

    /**
     * Written only at the end of a successful boot(), so a boot that throws is retried on the next
     * call.
     */
    private static Booted booted;

    /** Boots once per JVM (the registries are static); later calls return the same result. */
    public static synchronized Booted boot() {
        if (booted != null) {
            return booted;
        }
        // mod bus, container, the two @Mod classes
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).checkTypesOnDispatch().build();
        ModContainer container = new ModContainer(SpecialGolems.MODID);
        // Both are constructed before anything is posted, so whatever they attach to the mod bus
        // hears every event below.
        new SpecialGolems(modBus, container);
        new SpecialGolemsClient(container);
        // @EventBusSubscriber classes, configs
        for (Class<?> cls : modClasses()) {
            registerSubscriber(cls, modBus);
        }
        container.loadConfigs();
        // registries (blocks before items), then setup events in the host's order
        for (Registry<?> registry : BuiltInRegistries.all()) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        // Attributes, common setup, layer definitions, client setup, then particle providers; each
        // listener can rely on the ones before it having run.
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new FMLClientSetupEvent());
        // Providers are added to the client's particle engine, which main() later reads back.
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
        // mixins
        applyMixins();
        MinecraftServer server = new MinecraftServer();
        // Server events go to the game bus, not the mod bus.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return booted = new Booted(modBus, container, server);
    }

    /** Every class of the mod, from the directory or jar it was loaded from. */
    static List<Class<?>> modClasses() {
        // For example, com.elteria.special_golems becomes com/elteria/special_golems.
        String pkg = SpecialGolems.class.getPackageName().replace('.', '/');
        try {
            Path location = Path.of(SpecialGolems.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // A jar is opened as a zip file system whose "/" plays the role of the class
            // directory.
            Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
            try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
                List<Class<?>> classes = new ArrayList<>();
                // Paths are made relative to the root, backslashes become slashes, and only .class
                // files are kept. Sorting gives a fixed registration order on every platform.
                for (String file : files.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(f -> f.endsWith(".class")).sorted().toList()) {
                    // Strips ".class" (6 characters), so block/SGBlocks.class under the package
                    // becomes com.elteria.special_golems.block.SGBlocks. initialize=false loads
                    // the class without running its static initialisers, so scanning alone
                    // registers nothing.
                    classes.add(Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, SpecialGolems.class.getClassLoader()));
                }
                return classes;
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            // Any unreadable location or class aborts the whole boot.
            throw new IllegalStateException("Cannot list the mod's classes", e);
        }
    }

    /** One class on one bus when all its listeners belong there, else method by method. */
    static void registerSubscriber(Class<?> cls, IEventBus modBus) {
        EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
        // Only static listeners count, since registering a class gives the bus no instance to
        // call.
        List<Method> methods = Arrays.stream(cls.getDeclaredMethods())
                .filter(m -> m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())).toList();
        // Skips classes that have no @EventBusSubscriber, belong to another mod id, do not include
        // the client dist, or have no static listener.
        if (sub == null || !sub.modid().equals(SpecialGolems.MODID) || !Arrays.asList(sub.value()).contains(Dist.CLIENT) || methods.isEmpty()) {
            return;
        }
        // A listener's bus is decided by its first parameter: IModBusEvent subtypes go to the mod
        // bus, everything else to the game bus.
        long mod = methods.stream().filter(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0])).count();
        if (mod == methods.size()) {
            modBus.register(cls);
        } else if (mod == 0) {
            NeoForge.EVENT_BUS.register(cls);
        } else {
            // Mixed classes cannot be registered whole on either bus, so each method is added to
            // its own bus. asSubclass throws if a first parameter is not an Event.
            for (Method m : methods) {
                Class<?> type = m.getParameterTypes()[0];
                listen(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS, m, type.asSubclass(Event.class));
            }
        }
    }

    /**
     * Honours the annotation's priority and receiveCanceled. The target is null because only
     * static methods reach here.
     */
    private static <T extends Event> void listen(IEventBus bus, Method m, Class<T> type) {
        SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
        m.setAccessible(true);
        bus.addListener(ann.priority(), ann.receiveCanceled(), type, event -> invoke(m, null, event));
    }

    /**
     * Unchecked exceptions and errors from the called method are rethrown as they are, so callers
     * see the listener's own failure. A checked cause is wrapped in IllegalStateException.
     */
    private static void invoke(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mixin config named in neoforge.mods.toml; each HEAD @Inject into trySpawnGolem becomes a hook. */
    static void applyMixins() {
        String config = null;
        boolean inMixins = false;
        // Only lines inside a [[mixins]] table are read; any other header ends that section. If
        // several config lines match, the last one wins; for example, config = "a.json" yields
        // a.json.
        for (String line : resource("META-INF/neoforge.mods.toml").split("\n")) {
            line = line.strip();
            if (line.startsWith("[")) {
                inMixins = line.equals("[[mixins]]");
            } else if (inMixins && line.matches("config\\s*=\\s*\".*\"")) {
                config = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
            }
        }
        // A mods file without a mixins config leaves the hooks untouched.
        if (config == null) {
            return;
        }
        // The config must hold a "package" string and a "mixins" array of class names relative to
        // it.
        JsonObject json = JsonParser.parseString(resource(config)).getAsJsonObject();
        for (JsonElement name : json.getAsJsonArray("mixins")) {
            try {
                Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
                var ctor = mixin.getDeclaredConstructor();
                ctor.setAccessible(true);
                // One instance per mixin class, shared by all hooks made from its methods.
                Object instance = ctor.newInstance();
                for (Method m : mixin.getDeclaredMethods()) {
                    Inject inject = m.getAnnotation(Inject.class);
                    // Only injections that name trySpawnGolem and have at least one HEAD point
                    // become hooks; other injections are ignored.
                    if (inject != null && Arrays.asList(inject.method()).contains("trySpawnGolem")
                            && Arrays.stream(inject.at()).anyMatch(at -> at.value().equals("HEAD"))) {
                        m.setAccessible(true);
                        // The hook drops the block itself and passes level, pos and ci. The
                        // injected method must take exactly these three arguments in this order,
                        // or invoke fails.
                        CarvedPumpkinBlock.HEAD_HOOKS.add((self, level, pos, ci) -> invoke(m, instance, level, pos, ci));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot apply mixin " + name, e);
            }
        }
    }

    private static String resource(String name) {
        // Read through the class loader, so the path is relative to the classpath root with no
        // leading slash.
        try (InputStream in = ModStart.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sorted by full id so the printed lists come out in the same order on every run.
     */
    private static List<ResourceLocation> modIds(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(SpecialGolems.MODID))
                .sorted(Comparator.comparing(ResourceLocation::toString)).toList();
    }

    public static void main(String[] args) {
        Booted boot = boot();
        for (Registry<?> registry : BuiltInRegistries.all()) {
            List<ResourceLocation> ids = modIds(registry);
            System.out.println("registry " + registry.key().location() + ": " + ids.size() + " mod entries " + ids);
        }
        // Names each attribute by the path of its registry key, using "?" when it has none. Pairs
        // are sorted as strings.
        for (ResourceLocation type : modIds(BuiltInRegistries.ENTITY_TYPE)) {
            System.out.println("attributes " + type + ": " + DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.get(type)).createInstances().entrySet().stream()
                    .map(e -> e.getKey().unwrapKey().map(k -> k.location().getPath()).orElse("?") + "=" + e.getValue().getBaseValue()).sorted().toList());
        }
        System.out.println("layer definitions: " + EntityModelSet.definitions().keySet().stream().map(Object::toString).sorted().toList());
        System.out.println("renderers: " + EntityRenderers.providers().keySet().stream().map(t -> String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(t))).sorted().toList());
        System.out.println("particle providers: " + Minecraft.getInstance().particleEngine.providers().keySet().stream().map(t -> String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(t))).sorted().toList());

        // a player places Laslem's Pumpkin on two stacked clay blocks
        ServerLevel level = boot.level();
        // The clay column fills y=64 and y=65. The hit is on the top face of y=65, so the pumpkin
        // goes to y=66, the position printed below.
        BlockPos top = new BlockPos(0, 65, 0);
        // Flag 3 notifies neighbours and sends the change to clients.
        level.setBlock(top.below(), Blocks.CLAY.defaultBlockState(), 3);
        level.setBlock(top, Blocks.CLAY.defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 64, 3.5);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(SGItems.LASLEM_PUMPKIN.get()));
        var hit = new BlockHitResult(new Vec3(top.getX() + 0.5, top.getY() + 1, top.getZ() + 0.5), Direction.UP, top, false);
        // The result is whatever the item reports. The spawn, if any, shows up only in the entity
        // scan that follows.
        var result = SGItems.LASLEM_PUMPKIN.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        System.out.println("placed laslem_pumpkin at " + new BlockPos(0, 66, 0) + ": " + result);
        for (var entity : level.getEntities().getAll()) {
            if (entity instanceof AbstractSpecialGolem golem) {
                // The owner is compared by UUID with the player who placed the pumpkin, to show
                // whether building the golem made them its owner.
                System.out.printf("golem %s at (%.1f, %.1f, %.1f), owner %s%s%n", BuiltInRegistries.ENTITY_TYPE.getKey(golem.getType()),
                        golem.getX(), golem.getY(), golem.getZ(), golem.getOwnerUUID(), player.getUUID().equals(golem.getOwnerUUID()) ? " (the player)" : "");
            }
        }
    }
}
