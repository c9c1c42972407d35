/*
 * Draws the terracotta golem with the player model, layering a head item, crack overlays and armor
 * on top of it. It loads its skin from a fixed texture path and renders the body 9% larger than
 * the base model.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.TerracottaGolemCrackinessLayer;
import com.elteria.special_golems.entity.client.layers.TerracottaGolemHeadItemLayer;
import com.elteria.special_golems.entity.client.models.HumanoidGolemModel;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TerracottaGolemRenderer extends HumanoidMobRenderer<TerracottaGolemEntity, HumanoidGolemModel<TerracottaGolemEntity>> {
    public TerracottaGolemRenderer(EntityRendererProvider.Context context) {
        // The body uses the baked player model geometry, and 0.5 is the radius of the shadow cast
        // under the entity.
        super(context, new HumanoidGolemModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
        this.addLayer(new TerracottaGolemHeadItemLayer(this, context.getBlockRenderDispatcher()));
        this.addLayer(new TerracottaGolemCrackinessLayer(this));
        // Armor uses its own inner and outer player armor meshes, which are separate from the body
        // model, so worn equipment draws as a shell around the body.
        this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidGolemModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidGolemModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), context.getModelManager()));
    }

    @Override
    public ResourceLocation getTextureLocation(TerracottaGolemEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/terracotta/terracotta_golem_texture.png");
    }

    @Override
    protected void scale(TerracottaGolemEntity entity, PoseStack poseStack, float partialTickTime) {
        // This scale multiplies with whatever scaling the parent applies, so it enlarges the golem
        // by 1.09 on every axis on top of the parent's result.
        poseStack.scale(1.09F, 1.09F, 1.09F);
        super.scale(entity, poseStack, partialTickTime);
    }
}
