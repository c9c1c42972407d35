/*
 * Draws a crack overlay on the iron golem model, choosing one of three textures by the golem's
 * crackiness stage. Nothing is drawn while the golem is invisible or has no cracks. The overlay is
 * drawn with the parent renderer's model, so it matches the body's current pose.
 */
package com.elteria.special_golems.entity.client.layers;

import com.google.common.collect.ImmutableMap;
import com.elteria.special_golems.entity.client.models.IronGolemSpecialModel;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IronGolemCrackinessSpecialLayer extends RenderLayer<IronGolemSpecialEntity, IronGolemSpecialModel<IronGolemSpecialEntity>> {
    /**
     * Built once when the class loads, with one texture per cracked stage. NONE has no entry, so a
     * lookup for it would return null.
     */
    private static final Map<IronGolemSpecialEntity.Crackiness, ResourceLocation> resourceLocations = ImmutableMap.of(
            IronGolemSpecialEntity.Crackiness.STAGE_0, ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/iron/iron_golem_crack_0_texture.png"),
            IronGolemSpecialEntity.Crackiness.STAGE_1, ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/iron/iron_golem_crack_1_texture.png"),
            IronGolemSpecialEntity.Crackiness.STAGE_2, ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/iron/iron_golem_crack_2_texture.png")
    );

    public IronGolemCrackinessSpecialLayer(RenderLayerParent<IronGolemSpecialEntity, IronGolemSpecialModel<IronGolemSpecialEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, IronGolemSpecialEntity livingEntity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!livingEntity.isInvisible()) {
            IronGolemSpecialEntity.Crackiness crackiness = livingEntity.getCrackiness();
            // This check keeps the null lookup result for NONE away from the render call below.
            if (crackiness != IronGolemSpecialEntity.Crackiness.NONE) {
                ResourceLocation resourcelocation = resourceLocations.get(crackiness);
                // The colour -1 has every bit set, which is opaque white in packed ARGB, so the
                // texture is drawn untinted.
                this.renderColoredCutoutModel(this.getParentModel(), resourcelocation, poseStack, buffer, packedLight, livingEntity, -1);
            }
        }
    }
}
