// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;

public final class ItemTags {
    public static final TagKey<Item> SMALL_FLOWERS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", "small_flowers"));

    // Stand-in tag data for the item tags the mod names (vanilla and NeoForge ones).
    private static final Map<TagKey<Item>, Set<Item>> MEMBERS = Map.of(
            SMALL_FLOWERS, Set.of(Items.DANDELION, Items.POPPY, Items.BLUE_ORCHID, Items.RED_TULIP, Items.PINK_TULIP, Items.LILY_OF_THE_VALLEY),
            Tags.Items.MELEE_WEAPON_TOOLS, Set.of(Items.IRON_SWORD));

    // Stand-in lookup behind ItemStack.is(TagKey).
    public static boolean contains(TagKey<Item> tag, Item item) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(item);
    }
}
