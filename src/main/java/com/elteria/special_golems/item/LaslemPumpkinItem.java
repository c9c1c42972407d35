/*
 * Block item for the Laslem pumpkin that always draws the enchantment glint and is forced to epic
 * rarity.
 */
package com.elteria.special_golems.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

public class LaslemPumpkinItem extends BlockItem {
    public LaslemPumpkinItem(Block block, Item.Properties properties) {
        // Overrides any rarity the caller already set on the properties.
        super(block, properties.rarity(Rarity.EPIC));
    }

    @Override
    public boolean isFoil(@NotNull ItemStack pStack) {
        return true;
    }

}
