/*
 * Renders the emerald golem's chest piece as its own mob, using the chest model layer, a 0.75
 * shadow radius, a crackiness overlay and a fixed texture. The head and legs pieces have matching
 * renderers that differ in model, shadow size and layers.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.EmeraldGolemChestCrackinessLayer;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.EmeraldGolemChestModel;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EmeraldGolemChestRenderer extends MobRenderer<EmeraldGolemChestEntity, EmeraldGolemChestModel<EmeraldGolemChestEntity>> {
    public EmeraldGolemChestRenderer(EntityRendererProvider.Context context) {
        super(context, new EmeraldGolemChestModel<>(context.bakeLayer(SGLayers.EMERALD_GOLEM_CHEST_LAYER)), 0.75F);
        // The layer takes this renderer so it draws with the same model and pose, on top of the
        // base texture.
        this.addLayer(new EmeraldGolemChestCrackinessLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(EmeraldGolemChestEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/emerald/emerald_golem_chest_texture.png");
    }
}
