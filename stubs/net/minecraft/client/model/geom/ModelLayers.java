// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

// Vanilla layer keys the mod bakes; EntityModelSet holds their definitions.
public class ModelLayers {
    public static final ModelLayerLocation PLAYER = player("main");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = player("inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = player("outer_armor");

    private static ModelLayerLocation player(String layer) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", "player"), layer);
    }
}
