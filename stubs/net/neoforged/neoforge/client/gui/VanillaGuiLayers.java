// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation VEHICLE_HEALTH = ResourceLocation.fromNamespaceAndPath("minecraft", "vehicle_health");

    private VanillaGuiLayers() {
    }
}
