/*
 * Overlays a crack texture on the emerald golem legs entity according to its crackiness stage.
 * render reads the stage each frame, skips invisible entities and stage NONE, and otherwise looks
 * up the texture. The parent model is then drawn again as a cutout using that texture.
 */
package com.elteria.special_golems.entity.client.layers;

import com.google.common.collect.ImmutableMap;
import com.elteria.special_golems.entity.client.models.EmeraldGolemLegsModel;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EmeraldGolemLegsCrackinessLayer extends RenderLayer<EmeraldGolemLegsEntity, EmeraldGolemLegsModel<EmeraldGolemLegsEntity>> {
   /**
    * Immutable map built at class load. Its one entry ties STAGE_0 to the legs' crack texture.
    */
   private static final Map<EmeraldGolemLegsEntity.Crackiness, ResourceLocation> resourceLocations = ImmutableMap.of(
           EmeraldGolemLegsEntity.Crackiness.STAGE_0, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/emerald/emerald_golem_legs_crack_texture.png"));

   /**
    * The parent renderer provides the legs model, so the cracks follow its walking pose.
    */
   public EmeraldGolemLegsCrackinessLayer(RenderLayerParent<EmeraldGolemLegsEntity,
           EmeraldGolemLegsModel<EmeraldGolemLegsEntity>> renderer) {
      super(renderer);
   }

   @Override
   public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                      EmeraldGolemLegsEntity livingEntity, float limbSwing, float limbSwingAmount,
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // No cracks are drawn on invisible legs.
      if (!livingEntity.isInvisible()) {
         EmeraldGolemLegsEntity.Crackiness crackiness = livingEntity.getCrackiness();
         // NONE is filtered before the lookup, so it has no map entry.
         if (crackiness != EmeraldGolemLegsEntity.Crackiness.NONE) {
            ResourceLocation resourceLocation = resourceLocations.get(crackiness);
            // Colour -1, opaque white, leaves the texture untinted. Cutout removes transparent
            // texels so the base skin shows around the cracks.
            renderColoredCutoutModel(this.getParentModel(), resourceLocation, poseStack, buffer,
                    packedLight, livingEntity, -1);
         }
      }
   }
}
