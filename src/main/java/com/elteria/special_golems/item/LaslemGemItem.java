package com.elteria.special_golems.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.jetbrains.annotations.NotNull;

/**
 * The Laslem gem: a plain item that always shows as epic rarity with the enchanted glint.
 */
public class LaslemGemItem extends Item {
    public LaslemGemItem(Item.Properties properties) {
        // The rarity is forced here, overriding whatever the caller set on the properties.
        super(properties.rarity(Rarity.EPIC));
    }

    @Override
    public boolean isFoil(@NotNull ItemStack pStack) {
        // The glint shows always, whether or not the stack is enchanted.
        return true;
    }
}
