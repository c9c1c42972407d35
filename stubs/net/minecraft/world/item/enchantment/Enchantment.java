// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.item.enchantment;

// Stand-in: a plain named value, served by Level.registryAccess() under the Enchantments keys.
public class Enchantment {
    private final String name;

    public Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Enchantment{" + name + "}";
    }
}
