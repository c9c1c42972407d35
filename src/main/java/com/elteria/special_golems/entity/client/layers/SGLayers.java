/*
 * Holds the model layer keys in the special_golems namespace, each with the layer name "main". A
 * key pairs a golem model with the layer definition that gets baked for it, so code that registers
 * the definitions and code that builds the models must use the same constant.
 */
package com.elteria.special_golems.entity.client.layers;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class SGLayers {
    //Snow Layer
    public static final ModelLayerLocation SNOW_GOLEM_LAYER = new ModelLayerLocation
            (ResourceLocation.fromNamespaceAndPath("special_golems", "snow_golem"), "main");

    //Iron Layer
    public static final ModelLayerLocation IRON_GOLEM_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("special_golems", "iron_golem"), "main");
    //Golden Golem Layer
    public static final ModelLayerLocation GOLD_GOLEM_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("special_golems", "gold_golem"), "main");
    //Diamond Golem Layer
    public static final ModelLayerLocation DIAMOND_GOLEM_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("special_golems", "diamond_golem"), "main");
    //Emerald Golem Layer
    public static final ModelLayerLocation EMERALD_GOLEM_HEAD_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("special_golems", "emerald_golem_head"), "main");
    /**
     * The emerald golem has three separate keys for its head, chest and legs, while each other
     * golem here has a single key.
     */
    public static final ModelLayerLocation EMERALD_GOLEM_CHEST_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("special_golems", "emerald_golem_chest"), "main");
    /**
     * A key for the legs of the emerald golem, the last of its three parts.
     */
    public static final ModelLayerLocation EMERALD_GOLEM_LEGS_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("special_golems", "emerald_golem_legs"), "main");
}
