/*
 * Renders the diamond golem with its own baked model layer, a crackiness layer on top and a fixed
 * texture. The shadow starts at radius 1.75 and shrinks by the entity's reduction value, and the
 * model is scaled up 1% before the parent's scaling.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.DiamondGolemCrackinessLayer;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.DiamondGolemModel;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DiamondGolemRenderer extends MobRenderer<DiamondGolemEntity, DiamondGolemModel<DiamondGolemEntity>> {
    public DiamondGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new DiamondGolemModel<>(context.bakeLayer(SGLayers.DIAMOND_GOLEM_LAYER)), 1.75F);
        // Layers draw after the base model, so the crack overlay sits over the diamond texture.
        this.addLayer(new DiamondGolemCrackinessLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(DiamondGolemEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/diamond/diamond_golem_texture.png");
    }

    @Override
    protected float getShadowRadius(DiamondGolemEntity entity) {
        // For example, a reduction of 0.25 gives a 1.5 shadow; the entity's value alone decides
        // the final radius.
        return this.shadowRadius - entity.getShadowRadiusReduction();
    }

    @Override
    protected void scale(DiamondGolemEntity entity, PoseStack poseStack, float partialTickTime) {
        // Scaled before super.scale so both factors multiply.
        poseStack.scale(1.01F, 1.01F, 1.01F);
        super.scale(entity, poseStack, partialTickTime);
    }
}
