// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

// Vanilla blocks the mod (and its tests) name, registered under minecraft ids.
public class Blocks {
    /**
     * AIR is a plain Block marked as air in this stub, unlike Minecraft, where it is an AirBlock.
     */
    public static final Block AIR = register("air", new Block(Properties.of().air().noOcclusion()));
    public static final Block DIRT = solid("dirt");
    public static final Block CLAY = solid("clay");
    public static final Block SNOW_BLOCK = solid("snow_block");
    /**
     * WATER and POWDER_SNOW are plain non-occluding Blocks in this stub, unlike Minecraft's
     * LiquidBlock and PowderSnowBlock.
     */
    public static final Block WATER = register("water", new Block(Properties.of().noOcclusion()));
    public static final Block POWDER_SNOW = register("powder_snow", new Block(Properties.of().noOcclusion()));
    public static final Block IRON_BLOCK = solid("iron_block");
    public static final Block GOLD_BLOCK = solid("gold_block");
    public static final Block DIAMOND_BLOCK = solid("diamond_block");
    public static final Block EMERALD_BLOCK = solid("emerald_block");
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new CarvedPumpkinBlock(Properties.of()));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new CarvedPumpkinBlock(Properties.of()));
    /**
     * The flowers are plain non-occluding Blocks here, not FlowerBlocks as in Minecraft.
     */
    public static final Block DANDELION = flower("dandelion");
    public static final Block POPPY = flower("poppy");
    public static final Block BLUE_ORCHID = flower("blue_orchid");
    public static final Block RED_TULIP = flower("red_tulip");
    public static final Block PINK_TULIP = flower("pink_tulip");
    public static final Block LILY_OF_THE_VALLEY = flower("lily_of_the_valley");
    public static final Block TERRACOTTA = solid("terracotta");
    public static final Block WHITE_TERRACOTTA = solid("white_terracotta");
    public static final Block ORANGE_TERRACOTTA = solid("orange_terracotta");
    public static final Block MAGENTA_TERRACOTTA = solid("magenta_terracotta");
    public static final Block LIGHT_BLUE_TERRACOTTA = solid("light_blue_terracotta");
    public static final Block YELLOW_TERRACOTTA = solid("yellow_terracotta");
    public static final Block LIME_TERRACOTTA = solid("lime_terracotta");
    public static final Block PINK_TERRACOTTA = solid("pink_terracotta");
    public static final Block GRAY_TERRACOTTA = solid("gray_terracotta");
    public static final Block LIGHT_GRAY_TERRACOTTA = solid("light_gray_terracotta");
    public static final Block CYAN_TERRACOTTA = solid("cyan_terracotta");
    public static final Block PURPLE_TERRACOTTA = solid("purple_terracotta");
    public static final Block BLUE_TERRACOTTA = solid("blue_terracotta");
    public static final Block BROWN_TERRACOTTA = solid("brown_terracotta");
    public static final Block GREEN_TERRACOTTA = solid("green_terracotta");
    public static final Block RED_TERRACOTTA = solid("red_terracotta");
    public static final Block BLACK_TERRACOTTA = solid("black_terracotta");
    /**
     * Plain Block in this stub with no facing property, unlike Minecraft's GlazedTerracottaBlock,
     * which has one.
     */
    public static final Block WHITE_GLAZED_TERRACOTTA = solid("white_glazed_terracotta");

    private static Block solid(String name) {
        return register(name, new Block(Properties.of()));
    }

    private static Block flower(String name) {
        return register(name, new Block(Properties.of().noOcclusion()));
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }
}
