/*
 * Renders the snow golem with its own model layer, a 0.5 shadow and a fixed texture. It adds a
 * head layer that gets the block render dispatcher and the item renderer from the context to draw
 * with.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.layers.SnowGolemHeadSpecialLayer;
import com.elteria.special_golems.entity.client.models.SnowGolemSpecialModel;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SnowGolemSpecialRenderer extends MobRenderer<SnowGolemSpecialEntity, SnowGolemSpecialModel<SnowGolemSpecialEntity>> {
    public SnowGolemSpecialRenderer(EntityRendererProvider.Context context) {
        super(context, new SnowGolemSpecialModel<>(context.bakeLayer(SGLayers.SNOW_GOLEM_LAYER)), 0.5F);
        this.addLayer(new SnowGolemHeadSpecialLayer(this, context.getBlockRenderDispatcher(), context.getItemRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(SnowGolemSpecialEntity entity) {
        // Every snow golem uses this one texture, resolved under the special_golems namespace.
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/snow/snow_golem_texture.png");
    }
}
