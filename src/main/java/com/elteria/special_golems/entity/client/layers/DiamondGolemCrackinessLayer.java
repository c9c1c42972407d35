/*
 * Draws a cracked-surface overlay on the diamond golem by rendering its parent model a second time
 * with a crack texture. The texture is chosen by the golem's crackiness stage. A static map pairs
 * each of STAGE_0 through STAGE_4 with its own texture. render reads the stage from the entity
 * every frame and looks it up. Nothing is drawn when the golem is invisible or its stage is NONE.
 */
package com.elteria.special_golems.entity.client.layers;

import com.google.common.collect.ImmutableMap;
import com.elteria.special_golems.entity.client.models.DiamondGolemModel;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DiamondGolemCrackinessLayer extends RenderLayer<DiamondGolemEntity, DiamondGolemModel<DiamondGolemEntity>> {
   /**
    * Built once at class load and immutable. NONE needs no entry because render returns before the
    * lookup for it.
    */
   private static final Map<DiamondGolemEntity.Crackiness, ResourceLocation> resourceLocations = ImmutableMap.of(
           DiamondGolemEntity.Crackiness.STAGE_0, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/diamond/diamond_golem_crack_0_texture.png"),
           DiamondGolemEntity.Crackiness.STAGE_1, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/diamond/diamond_golem_crack_1_texture.png"),
           DiamondGolemEntity.Crackiness.STAGE_2, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/diamond/diamond_golem_crack_2_texture.png"),
           DiamondGolemEntity.Crackiness.STAGE_3, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/diamond/diamond_golem_crack_3_texture.png"),
           DiamondGolemEntity.Crackiness.STAGE_4, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/diamond/diamond_golem_crack_4_texture.png"));

   /**
    * The parent renderer supplies the model that getParentModel returns, so the overlay follows
    * the golem's current pose.
    */
   public DiamondGolemCrackinessLayer(RenderLayerParent<DiamondGolemEntity,
           DiamondGolemModel<DiamondGolemEntity>> renderer) {
      super(renderer);
   }

   @Override
   public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                      DiamondGolemEntity livingEntity, float limbSwing, float limbSwingAmount,
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // An invisible golem gets no cracks, so the overlay never appears floating on its own.
      if (!livingEntity.isInvisible()) {
         DiamondGolemEntity.Crackiness crackiness = livingEntity.getCrackiness();
         if (crackiness != DiamondGolemEntity.Crackiness.NONE) {
            ResourceLocation resourceLocation = resourceLocations.get(crackiness);
            // Colour -1 is 0xFFFFFFFF, which is opaque white, so the crack texture is drawn
            // untinted. Cutout rendering discards fully transparent texels, so the base skin stays
            // visible between the cracks.
            renderColoredCutoutModel(this.getParentModel(), resourceLocation, poseStack, buffer,
                    packedLight, livingEntity, -1);
         }
      }
   }
}
