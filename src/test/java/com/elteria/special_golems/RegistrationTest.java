/*
 * Checks that booting the mod, set up by GolemTestBase, leaves exactly the expected mod-namespaced
 * entries in each registry, and that golem types have the expected sizes, health and config-driven
 * armor. It also checks the creative tab contents, the advancement triggers and the laslem items.
 * TYPES and the GOLEMS and EGGS name strings are shared reference data, and RenderingTest reuses
 * TYPES. The last test reads src/main/java and src/main/resources through relative paths, so it
 * must run with the project root as the working directory.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.advancement.*;
import com.elteria.special_golems.block.*;
import com.elteria.special_golems.damage.SGDamageTypes;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.item.SGItems;
import com.elteria.special_golems.utility.SGAttachments;
import com.google.gson.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class RegistrationTest extends GolemTestBase {
    /**
     * Order matters: the size, health and armor tests index parallel arrays by position, and index
     * 0 (terracotta) is the only type expected to be fire immune.
     */
    static final List<Supplier<? extends EntityType<? extends LivingEntity>>> TYPES = List.of(SGEntities.TERRACOTTA_GOLEM,
            SGEntities.CLAY_GOLEM, SGEntities.SNOW_GOLEM, SGEntities.IRON_GOLEM, SGEntities.GOLD_GOLEM, SGEntities.DIAMOND_GOLEM,
            SGEntities.EMERALD_GOLEM_HEAD, SGEntities.EMERALD_GOLEM_CHEST, SGEntities.EMERALD_GOLEM_LEGS);
    static final String GOLEMS = "clay_golem terracotta_golem snow_golem iron_golem gold_golem diamond_golem emerald_golem_head emerald_golem_chest emerald_golem_legs";
    /**
     * Inserts "emerald_golem" before the head entry, then suffixes every token, so "clay_golem"
     * becomes "clay_golem_spawn_egg"; this yields ten eggs for nine entity types, in GOLEMS order,
     * which the creative tab check depends on.
     */
    static final String EGGS = GOLEMS.replace("emerald_golem_head", "emerald_golem emerald_golem_head").replaceAll("(\\S+)", "$1_spawn_egg");

    /**
     * Keeps only keys in the mod namespace, so vanilla entries are ignored while an unexpected
     * extra mod entry still makes the equality checks fail.
     */
    private static Set<String> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(SpecialGolems.MODID)).map(id -> id.getPath()).collect(Collectors.toSet());
    }

    /**
     * Set.of throws on duplicates, so a name repeated in an expected string fails loudly instead
     * of being merged.
     */
    private static Set<String> set(String names) {
        return Set.of(names.split(" "));
    }

    @Test
    void bootRegistersIdsConfigsAndScreen() {
        assertEquals(set("laslem_pumpkin"), ids(BuiltInRegistries.BLOCK));
        // The replace turns each "material " into "material_heart ", e.g. "clay " becomes
        // "clay_heart ", and the trailing space joins it cleanly onto EGGS.
        assertEquals(set("icon laslem_gem laslem_pumpkin " + "terracotta clay snow iron gold diamond emerald ".replace(" ", "_heart ") + EGGS),
                ids(BuiltInRegistries.ITEM));
        assertEquals(set(GOLEMS), ids(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(set("unbreakable deus_ex_machina"), ids(BuiltInRegistries.MOB_EFFECT));
        assertEquals(set("gold_golem_laser_particles"), ids(BuiltInRegistries.PARTICLE_TYPE));
        assertEquals(set("convert_clay_golem crushed_by_gold_golem diamond_golem_endures activate_emerald_golem_head plant_terracotta_golem huss_huss_huss oops"),
                ids(BuiltInRegistries.TRIGGER_TYPES));
        assertEquals(set("special_golems_creative_tab"), ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(set("watching_priority_count synchronization_count"), ids(NeoForgeRegistries.ATTACHMENT_TYPES));
        // Uses a vanilla zombie, showing both counters default to zero even on entities the mod
        // does not define.
        Zombie z = spawn(EntityType.ZOMBIE, 2, 64, 2);
        assertEquals(0, z.getData(SGAttachments.WATCHING_PRIORITY_COUNT.get()));
        assertEquals(0, z.getData(SGAttachments.SYNCHRONIZATION_COUNT.get()));

        Map<ModConfig.Type, Object> specs = new HashMap<>();
        // The map is keyed by config type, so equality shows that the client and server slots hold
        // the mod's specs and that no other config type is registered.
        BOOTED.container().getConfigs().forEach(c -> specs.put(c.getType(), c.getSpec()));
        assertEquals(Map.of(ModConfig.Type.CLIENT, SGClientConfig.CLIENT_SPEC, ModConfig.Type.SERVER, SGServerConfig.SERVER_SPEC), specs);
        assertTrue(SGClientConfig.CLIENT.HELP_MESSAGES.get());
        // Builds the screen with a null parent and checks that the registered factory returns a
        // ConfigurationScreen bound to this same container.
        var screen = BOOTED.container().getExtensionPoint(IConfigScreenFactory.class).orElseThrow().createScreen(BOOTED.container(), null);
        assertSame(BOOTED.container(), assertInstanceOf(ConfigurationScreen.class, screen).getMod());
    }

    @Test
    void entityTypesSizesAndAttributes() {
        // Each row holds width, height, eye height and max health in TYPES order, e.g. row 3 is
        // the iron golem: 1.4 wide, 2.7 tall, eyes at 2.295, 100 health.
        float[][] sizes = {{0.6f, 1.95f, 1.74f, 40}, {0.6f, 1.95f, 1.74f, 40}, {0.7f, 1.9f, 1.7f, 4}, {1.4f, 2.7f, 2.295f, 100},
                {2.0f, 2.0f, 2.6555555f, 200}, {2.2f, 4.9f, 3.65f, 400}, {1.1f, 1.6f, 1.15f, 30}, {1.0f, 3.8f, 2.0f, 50}, {1.5f, 1.75f, 1.2f, 70}};
        for (int i = 0; i < TYPES.size(); i++) {
            EntityType<? extends LivingEntity> type = TYPES.get(i).get();
            assertArrayEquals(new float[] {sizes[i][0], sizes[i][1], sizes[i][2]},
                    new float[] {type.getWidth(), type.getHeight(), type.getDimensions().eyeHeight()}, 1e-4f, type.toString());
            assertEquals(i == 0, type.fireImmune(), type.toString());
            // Checks both the registered attribute default and a freshly spawned entity's health,
            // so a golem that does not spawn at full health fails here.
            assertEquals(sizes[i][3], DefaultAttributes.getSupplier(type).createInstances().get(Attributes.MAX_HEALTH).getBaseValue(), type.toString());
            // Spacing spawns 4 blocks apart keeps even the widest type, 2.2, from overlapping its
            // neighbour.
            LivingEntity g = spawn(type, i * 4, 64, 8);
            assertEquals(sizes[i][3], g.getHealth(), type.toString());
        }
    }

    @Test
    void eachTypeReadsItsArmorConfig() {
        var s = SGServerConfig.SERVER;
        List<ModConfigSpec.ConfigValue<Integer>> armor = List.of(s.TERRACOTTA_ARMOR, s.CLAY_ARMOR, s.SNOW_ARMOR, s.IRON_ARMOR, s.GOLD_ARMOR,
                s.DIAMOND_ARMOR, s.EMERALD_ARMOR);
        List<ModConfigSpec.ConfigValue<Integer>> tough = List.of(s.TERRACOTTA_TOUGHNESS, s.CLAY_TOUGHNESS, s.SNOW_TOUGHNESS, s.IRON_TOUGHNESS,
                s.GOLD_TOUGHNESS, s.DIAMOND_TOUGHNESS, s.EMERALD_TOUGHNESS);
        // Defaults per config index from terracotta to emerald, e.g. terracotta 2 armor and 2
        // toughness, clay 0 armor and 4 toughness.
        int[] defArmor = {2, 0, 0, 0, 0, 0, 0}, defTough = {2, 4, 0, 0, 0, 0, 0};
        try {
            // Pass 0 checks the defaults; every config is then set to 3+c armor and 5+c toughness,
            // and pass 1 creates new entities to show they pick up the changed values.
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < TYPES.size(); i++) {
                    // The three emerald parts at indices 6 to 8 all read the one emerald entry, so
                    // the index is capped at 6.
                    int c = Math.min(i, 6);
                    LivingEntity g = TYPES.get(i).get().create(level);
                    assertEquals(pass == 0 ? defArmor[c] : 3 + c, g.getAttributeValue(Attributes.ARMOR), g.getType() + " armor");
                    assertEquals(pass == 0 ? defTough[c] : 5 + c, g.getAttributeValue(Attributes.ARMOR_TOUGHNESS), g.getType() + " toughness");
                }
                for (int c = 0; c < 7; c++) { armor.get(c).set(3 + c); tough.get(c).set(5 + c); }
            }
            // Shows the configured ranges reject 101 armor and -1 toughness.
            assertThrows(IllegalArgumentException.class, () -> s.GOLD_ARMOR.set(101));
            assertThrows(IllegalArgumentException.class, () -> s.CLAY_TOUGHNESS.set(-1));
        } finally {
            // Restores the defaults even after a failed assertion, because the static server
            // config is shared with later tests.
            for (int c = 0; c < 7; c++) { armor.get(c).set(defArmor[c]); tough.get(c).set(defTough[c]); }
        }
    }

    @Test
    void creativeTabTitleIconAndItemsInOrder() {
        CreativeModeTab tab = SGCreativeTab.SPECIAL_GOLEMS_CREATIVE_TAB.get();
        // The cast exposes the translation key; a title that is not a MutableComponent fails with
        // ClassCastException.
        assertEquals("creative_tab.special_golems.special_golems_creative_tab", ((MutableComponent) tab.getDisplayName()).key());
        assertSame(SGItems.ICON.get(), tab.getIconItem().getItem());
        // Fills the display items that the next assertion reads.
        tab.buildContents();
        // Joined as a string so order is checked too: the two laslem items, then the ten eggs; the
        // hearts and the icon must not appear.
        assertEquals(("laslem_pumpkin laslem_gem " + EGGS).replace(' ', ','), tab.getDisplayItems().stream()
                .map(st -> BuiltInRegistries.ITEM.getKey(st.getItem()).getPath()).collect(Collectors.joining(",")));
    }

    @Test
    void triggersRecordForTheirPlayer() {
        // A second player shows that a trigger records only for the player passed to it.
        ServerPlayer other = join(new ServerPlayer(level, "Other"), 3, 64, 3);
        for (var t : SGAdvancements.TRIGGERS.getEntries()) {
            ((SimpleAdvancementTrigger) t.get()).trigger(player);
            assertTrue(fired(player, t) && !fired(other, t), t.getId().toString());
        }
        // Seven distinct criteria, one for each trigger id listed in the boot test.
        assertEquals(7, new HashSet<>(player.triggeredCriteria).size());
    }

    @Test
    void laslemItemsAndPumpkinFacing() {
        List<Item> items = List.of(SGItems.LASLEM_PUMPKIN.get(), SGItems.LASLEM_GEM.get(), SGItems.ICON.get(), SGItems.GOLD_HEART.get());
        for (int i = 0; i < 4; i++) {
            // The pumpkin and the gem must be epic and foil; the icon and the gold heart must be
            // common and unglinted.
            assertEquals(i < 2 ? Rarity.EPIC : Rarity.COMMON, new ItemStack(items.get(i)).getRarity());
            assertEquals(i < 2, items.get(i).isFoil(new ItemStack(items.get(i))));
        }
        Direction[] facing = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (int i = 0; i < 4; i++) {
            BlockPos p = new BlockPos(i * 3, 65, 0);
            set(p.below(), Blocks.DIRT);
            // Yaw 0, 90, 180 and 270 give north, east, south and west, so each quarter turn moves
            // the expected facing one step clockwise.
            player.setYRot(i * 90);
            useOnTop(player, SGItems.LASLEM_PUMPKIN.get(), p);
            assertEquals(facing[i], level.getBlockState(p).getValue(LaslemPumpkinBlock.FACING));
        }
        assertEquals(15, player.getMainHandItem().getCount());
        // No golem or other living entity may form from the placed pumpkins.
        assertTrue(all(LivingEntity.class).stream().allMatch(e -> e == player));
    }

    private static JsonObject json(Path p) throws IOException {
        return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
    }

    /**
     * Sorting keeps iteration order stable; try-with-resources closes the directory walk.
     */
    private static List<Path> files(String dir, String ext) throws IOException {
        try (Stream<Path> s = Files.walk(Path.of(dir))) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().toList();
        }
    }

    @Test
    void resourcesCoverEveryNameTheCodeUses() throws Exception {
        Path assets = Path.of("src/main/resources/assets/special_golems");
        // Every JSON resource must at least parse.
        for (Path p : files("src/main/resources", ".json")) assertDoesNotThrow(() -> JsonParser.parseString(Files.readString(p)), p.toString());
        StringBuilder code = new StringBuilder();
        for (Path p : files("src/main/java", ".java")) code.append(Files.readString(p));
        // Removes literal joins such as `" + "`, so "help_messages." + "x" becomes one literal the
        // patterns below can match.
        String joined = code.toString().replaceAll("\"\\s*\\+\\s*\"", "");
        Set<String> keys = new TreeSet<>(), textures = new TreeSet<>();
        for (Matcher m = Pattern.compile("\"(help_messages\\.[a-z_.]+|creative_tab\\.[a-z_.]+)\"").matcher(joined); m.find(); ) keys.add(m.group(1));
        for (Matcher m = Pattern.compile("\"(textures/[a-z0-9_/]+\\.png)\"").matcher(joined); m.find(); ) textures.add(m.group(1));
        // Pins the number of distinct keys and textures found, so adding or removing one in the
        // code requires updating these counts.
        assertEquals(17, keys.size(), keys::toString);
        assertEquals(27, textures.size(), textures::toString);
        for (var t : TYPES) keys.add(t.get().getDescriptionId());
        // The pumpkin's key lives under "block." because it is a block item; every other item uses
        // "item.".
        for (String id : ids(BuiltInRegistries.ITEM)) keys.add((id.equals("laslem_pumpkin") ? "block." : "item.") + "special_golems." + id);
        for (String id : ids(BuiltInRegistries.MOB_EFFECT)) keys.add("effect.special_golems." + id);
        Zombie z = spawn(EntityType.ZOMBIE, 2, 64, 2);
        // The gold source must name the given zombie as its cause, while the pressure source has
        // no causing entity.
        DamageSource gold = SGDamageTypes.goldGolemFallingDamage(level, z), pressure = SGDamageTypes.diamondGolemPressure(level);
        assertTrue(gold.is(SGDamageTypes.GOLD_GOLEM_FALLING) && gold.getEntity() == z);
        assertTrue(pressure.is(SGDamageTypes.DIAMOND_GOLEM_PRESSURE) && pressure.getEntity() == null);
        // Each damage type needs two death messages: the plain one and the ".player" variant.
        for (DamageSource d : List.of(gold, pressure)) keys.addAll(List.of("death.attack." + d.getMsgId(), "death.attack." + d.getMsgId() + ".player"));
        Set<String> fired = new TreeSet<>();
        // Finds fields used as SGAdvancements.NAME.get() in the main code and resolves each by
        // reflection to its registered path.
        for (Matcher m = Pattern.compile("SGAdvancements\\.([A-Z_]+)\\.get\\(\\)").matcher(joined); m.find(); )
            fired.add(((DeferredHolder<?, ?>) SGAdvancements.class.getField(m.group(1)).get(null)).getId().getPath());
        assertEquals(6, fired.size(), fired::toString);
        for (String name : fired) {
            // Each fired trigger needs an advancement file of the same name, whose criterion of
            // that name uses the matching trigger.
            JsonObject criteria = json(Path.of("src/main/resources/data/special_golems/advancement/" + name + ".json")).getAsJsonObject("criteria");
            assertEquals("special_golems:" + name, criteria.getAsJsonObject(name).get("trigger").getAsString());
            keys.addAll(List.of("advancements.special_golems." + name + ".title", "advancements.special_golems." + name + ".description"));
        }
        JsonObject lang = json(assets.resolve("lang/en_us.json"));
        assertEquals(Set.of(), keys.stream().filter(k -> !lang.has(k)).collect(Collectors.toSet()), "missing lang keys");
        JsonObject particle = json(assets.resolve("particles/gold_golem_laser_particles.json"));
        // Particle texture entries have the form "namespace:name"; the part after the colon
        // becomes "textures/particle/name.png".
        particle.getAsJsonArray("textures").forEach(t -> textures.add("textures/particle/" + t.getAsString().split(":")[1] + ".png"));
        assertEquals(Set.of(), textures.stream().filter(t -> !Files.isRegularFile(assets.resolve(t))).collect(Collectors.toSet()), "missing textures");
        JsonObject sounds = json(assets.resolve("sounds.json"));
        // sounds.json must list exactly the mod's sound events, and each listed "namespace:path"
        // must exist as sounds/path.ogg.
        assertEquals(ids(BuiltInRegistries.SOUND_EVENT), sounds.keySet());
        sounds.entrySet().forEach(e -> e.getValue().getAsJsonObject().getAsJsonArray("sounds").forEach(f -> assertTrue(
                Files.isRegularFile(assets.resolve("sounds/" + f.getAsString().split(":")[1] + ".ogg")), e.getKey())));
    }
}
