/*
 * Declares every item of the mod in one deferred register under the special_golems namespace, each
 * field holding a supplier that builds its item only when the registry fires. The register does
 * nothing until register is called with the mod event bus, so the fields' values are unavailable
 * before that. Block and spawn egg suppliers read SGBlocks and SGEntities holders, so those
 * registers must also be attached for these items to be built.
 */
package com.elteria.special_golems.item;

import com.elteria.special_golems.block.SGBlocks;
import com.elteria.special_golems.entity.SGEntities;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@SuppressWarnings("unused")
public class SGItems {

    /**
     * All item ids below are registered in this namespace, so each name must be unique within it.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("special_golems");

    //THIS IS THE MOD'S ICON
    public static final DeferredItem<Item> ICON = ITEMS.register("icon", () -> new Item(new Item.Properties()));

    /**
     * Typed as plain Item although the supplier builds a LaslemGemItem, so callers get the base
     * type from the holder.
     */
    public static final DeferredItem<Item> LASLEM_GEM = ITEMS.register("laslem_gem", () -> new LaslemGemItem(new Item.Properties()));

    // GOLEM HEARTS
    public static final DeferredItem<Item> TERRACOTTA_HEART = ITEMS.register("terracotta_heart", () -> new Item(new Item.Properties()));
    /**
     * Hearts are plain items with default properties and carry no behaviour of their own here.
     */
    public static final DeferredItem<Item> CLAY_HEART = ITEMS.register("clay_heart", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SNOW_HEART = ITEMS.register("snow_heart", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> IRON_HEART = ITEMS.register("iron_heart", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> GOLD_HEART = ITEMS.register("gold_heart", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> DIAMOND_HEART = ITEMS.register("diamond_heart", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> EMERALD_HEART = ITEMS.register("emerald_heart", () -> new Item(new Item.Properties()));

    // LASLEM'S PUMPKIN
    public static final DeferredItem<Item> LASLEM_PUMPKIN = ITEMS.register("laslem_pumpkin", () -> new LaslemPumpkinItem(SGBlocks.LASLEM_PUMPKIN.get(), new Item.Properties()));

    // SPAWN EGGS
    public static final DeferredItem<Item> TERRACOTTA_GOLEM_SPAWN_EGG = ITEMS.register("terracotta_golem_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.TERRACOTTA_GOLEM, -9948122, -5480373, new Item.Properties()));
    /**
     * Each egg passes the entity holder itself, not its value, so the entity type is looked up
     * lazily; the two ints are the egg's base and spot colours.
     */
    public static final DeferredItem<Item> CLAY_GOLEM_SPAWN_EGG = ITEMS.register("clay_golem_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.CLAY_GOLEM, -12366497, -5985868, new Item.Properties()));
    public static final DeferredItem<Item> SNOW_GOLEM_SPAWN_EGG = ITEMS.register("snow_golem_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.SNOW_GOLEM, 14283506, 8496292, new Item.Properties()));
    public static final DeferredItem<Item> IRON_GOLEM_SPAWN_EGG = ITEMS.register("iron_golem_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.IRON_GOLEM, 14405058, 7643954, new Item.Properties()));
    public static final DeferredItem<Item> GOLD_GOLEM_SPAWN_EGG = ITEMS.register("gold_golem_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.GOLD_GOLEM, -1267433, -6841, new Item.Properties()));
    public static final DeferredItem<Item> DIAMOND_GOLEM_SPAWN_EGG = ITEMS.register("diamond_golem_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.DIAMOND_GOLEM, -15811907, -6357269, new Item.Properties()));
    /**
     * Uses the custom EmeraldGolemSpawnEggItem with the legs entity, while a separate legs egg
     * with the same colours is registered as a plain spawn egg.
     */
    public static final DeferredItem<Item> EMERALD_GOLEM_SPAWN_EGG = ITEMS.register("emerald_golem_spawn_egg", () -> new EmeraldGolemSpawnEggItem(SGEntities.EMERALD_GOLEM_LEGS, 1409318, 2549872, new Item.Properties()));
    /**
     * Head and chest eggs each spawn only their own entity type, sharing the emerald colours.
     */
    public static final DeferredItem<Item> EMERALD_GOLEM_HEAD_SPAWN_EGG = ITEMS.register("emerald_golem_head_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.EMERALD_GOLEM_HEAD, 1409318, 2549872, new Item.Properties()));
    public static final DeferredItem<Item> EMERALD_GOLEM_CHEST_SPAWN_EGG = ITEMS.register("emerald_golem_chest_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.EMERALD_GOLEM_CHEST, 1409318, 2549872, new Item.Properties()));
    //Note: while the legs entity is primary, the egg does not contain data to spawn a head and chest.
    public static final DeferredItem<Item> EMERALD_GOLEM_LEGS_SPAWN_EGG = ITEMS.register("emerald_golem_legs_spawn_egg", () -> new DeferredSpawnEggItem(SGEntities.EMERALD_GOLEM_LEGS, 1409318, 2549872, new Item.Properties()));

    /**
     * Attaches the register to the given bus; call it once during mod setup, before any field's
     * value is requested.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
