/*
 * Renders the emerald golem's legs piece with the legs model layer, a crackiness overlay and a
 * fixed texture. Its 1.3 shadow radius is the widest of the three emerald pieces.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.EmeraldGolemLegsCrackinessLayer;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.EmeraldGolemLegsModel;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EmeraldGolemLegsRenderer extends MobRenderer<EmeraldGolemLegsEntity, EmeraldGolemLegsModel<EmeraldGolemLegsEntity>> {
    public EmeraldGolemLegsRenderer(EntityRendererProvider.Context context) {
        super(context, new EmeraldGolemLegsModel<>(context.bakeLayer(SGLayers.EMERALD_GOLEM_LEGS_LAYER)), 1.3F);
        // The layer takes this renderer so it can draw with the same model and pose.
        this.addLayer((new EmeraldGolemLegsCrackinessLayer(this)));
    }

    @Override
    public ResourceLocation getTextureLocation(EmeraldGolemLegsEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/emerald/emerald_golem_legs_texture.png");
    }
}
