/*
 * Draws the clay golem with the vanilla player-shaped layer wrapped in HumanoidGolemModel, a 0.5
 * shadow radius and a fixed texture. An armor layer uses the player inner and outer armor meshes,
 * so worn armor follows the same humanoid shape. scale enlarges the golem by 8.5% before the
 * parent's own scaling runs.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.models.HumanoidGolemModel;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClayGolemRenderer extends HumanoidMobRenderer<ClayGolemEntity, HumanoidGolemModel<ClayGolemEntity>> {
    public ClayGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidGolemModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
        // Inner and outer armor get separate model instances baked from their own layers, so armor
        // drawn close to and over the body doesn't share the body's mesh.
        this.addLayer(
                new HumanoidArmorLayer<>(
                        this,
                        new HumanoidGolemModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                        new HumanoidGolemModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                        context.getModelManager()
                )
        );
    }

    @Override
    public ResourceLocation getTextureLocation(ClayGolemEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/clay/clay_golem_texture.png");
    }

    @Override
    protected void scale(ClayGolemEntity entity, PoseStack poseStack, float partialTickTime) {
        // Applied before super.scale, so the 1.085 factor multiplies whatever scaling the parent
        // adds.
        poseStack.scale(1.085F, 1.085F, 1.085F);
        super.scale(entity, poseStack, partialTickTime);
    }
}
