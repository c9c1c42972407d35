/*
 * Draws a crack overlay on the terracotta golem's humanoid model while it is visible and its
 * crackiness is not NONE. It follows the same lookup-and-draw steps as the iron golem crack layer,
 * but its map has a texture for only one stage.
 */
package com.elteria.special_golems.entity.client.layers;

import com.google.common.collect.ImmutableMap;
import com.elteria.special_golems.entity.client.models.HumanoidGolemModel;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TerracottaGolemCrackinessLayer extends RenderLayer<TerracottaGolemEntity, HumanoidGolemModel<TerracottaGolemEntity>> {
    /**
     * Only STAGE_0 has a texture here, unlike the iron golem map with three stages. A lookup for
     * any key without an entry returns null.
     */
    private static final Map<TerracottaGolemEntity.Crackiness, ResourceLocation> resourceLocations = ImmutableMap.of(
            TerracottaGolemEntity.Crackiness.STAGE_0, ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/terracotta/terracotta_golem_crack_texture.png"));

    public TerracottaGolemCrackinessLayer(RenderLayerParent<TerracottaGolemEntity,HumanoidGolemModel<TerracottaGolemEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, TerracottaGolemEntity livingEntity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!livingEntity.isInvisible()) {
            TerracottaGolemEntity.Crackiness crackiness = livingEntity.getCrackiness();
            // This check keeps NONE, which has no texture, from reaching the lookup and render
            // call.
            if (crackiness != TerracottaGolemEntity.Crackiness.NONE) {
                ResourceLocation resourcelocation = resourceLocations.get(crackiness);
                // The colour -1 is opaque white in packed ARGB, so the crack texture keeps its own
                // colours.
                this.renderColoredCutoutModel(this.getParentModel(), resourcelocation, poseStack, buffer, packedLight, livingEntity, -1);
            }
        }
    }
}
