// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface IItemStackExtension {
    // 0 when the stack does not carry that enchantment.
    default int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return ((ItemStack) this).getEnchantments().getOrDefault(enchantment, 0);
    }
}
