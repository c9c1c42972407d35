// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

// Vanilla items the mod (and its tests) name, registered under minecraft ids.
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item CLAY_BALL = item("clay_ball");
    public static final Item BRICK = item("brick");
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item IRON_INGOT = item("iron_ingot");
    /**
     * Registered as a common item with no stack limit, unlike vanilla, which makes the totem
     * uncommon and limits it to stacks of one.
     */
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying");
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)));
    /**
     * A plain item with only durability, unlike vanilla, which registers a SwordItem with attack
     * damage and speed.
     */
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_HELMET = armor("iron_helmet", EquipmentSlot.HEAD, 165);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", EquipmentSlot.CHEST, 240);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", EquipmentSlot.LEGS, 225);
    public static final Item IRON_BOOTS = armor("iron_boots", EquipmentSlot.FEET, 195);
    public static final Item DANDELION = block(Blocks.DANDELION);
    public static final Item POPPY = block(Blocks.POPPY);
    public static final Item BLUE_ORCHID = block(Blocks.BLUE_ORCHID);
    public static final Item RED_TULIP = block(Blocks.RED_TULIP);
    public static final Item PINK_TULIP = block(Blocks.PINK_TULIP);
    public static final Item LILY_OF_THE_VALLEY = block(Blocks.LILY_OF_THE_VALLEY);

    private static Item item(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item armor(String name, EquipmentSlot slot, int durability) {
        return register(name, new ArmorItem(slot, new Item.Properties().durability(durability)));
    }

    private static Item block(Block block) {
        return BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
    }
}
