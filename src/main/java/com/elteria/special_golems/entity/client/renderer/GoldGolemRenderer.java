/*
 * Renders the gold golem with the gold model layer, a wide 1.75 shadow and a crack overlay drawn
 * over a fixed texture; it adds no scaling or rotation of its own.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.GoldGolemCrackinessLayer;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.GoldGolemModel;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GoldGolemRenderer extends MobRenderer<GoldGolemEntity, GoldGolemModel<GoldGolemEntity>> {
    public GoldGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new GoldGolemModel<>(context.bakeLayer(SGLayers.GOLD_GOLEM_LAYER)), 1.75F);
        // Passing this gives the layer the renderer's model, so cracks follow the golem's current
        // pose.
        this.addLayer(new GoldGolemCrackinessLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(GoldGolemEntity entity) {
        // Every gold golem gets this same location; any visual difference comes from the overlay
        // layer.
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/gold/gold_golem_texture.png");
    }
}
