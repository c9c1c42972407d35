// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class EnchantmentHelper {
    // Enchantment effects are not modelled: the attacker's enchantments do nothing after a hit.
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
    }
}
