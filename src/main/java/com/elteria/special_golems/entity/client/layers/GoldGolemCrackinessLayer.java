/*
 * Overlays cracks on the gold golem by drawing its parent model again with a texture chosen from
 * the golem's crackiness stage. Two stages, STAGE_0 and STAGE_1, each map to their own texture.
 * render reads the stage every frame and does nothing when the golem is invisible or the stage is
 * NONE.
 */
package com.elteria.special_golems.entity.client.layers;

import com.google.common.collect.ImmutableMap;
import com.elteria.special_golems.entity.client.models.GoldGolemModel;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GoldGolemCrackinessLayer extends RenderLayer<GoldGolemEntity, GoldGolemModel<GoldGolemEntity>> {
   /**
    * Immutable, built once at class load. STAGE_0 and STAGE_1 map to the crack_0 and crack_1
    * textures respectively.
    */
   private static final Map<GoldGolemEntity.Crackiness, ResourceLocation> resourceLocations = ImmutableMap.of(
           GoldGolemEntity.Crackiness.STAGE_0, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/gold/gold_golem_crack_0_texture.png"),
           GoldGolemEntity.Crackiness.STAGE_1, ResourceLocation.fromNamespaceAndPath(
                   "special_golems", "textures/entity/gold/gold_golem_crack_1_texture.png"));

   public GoldGolemCrackinessLayer(RenderLayerParent<GoldGolemEntity,
           GoldGolemModel<GoldGolemEntity>> renderer) {
      super(renderer);
   }

   @Override
   public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                      GoldGolemEntity livingEntity, float limbSwing, float limbSwingAmount,
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // Invisible golems skip the overlay entirely.
      if (!livingEntity.isInvisible()) {
         GoldGolemEntity.Crackiness crackiness = livingEntity.getCrackiness();
         // NONE returns before any lookup, so the map needs no entry for it.
         if (crackiness != GoldGolemEntity.Crackiness.NONE) {
            ResourceLocation resourceLocation = resourceLocations.get(crackiness);
            // Rendered in opaque white (-1 is 0xFFFFFFFF), so the crack texture keeps its colours.
            // Cutout discards transparent texels over the gold skin.
            renderColoredCutoutModel(this.getParentModel(), resourceLocation, poseStack, buffer,
                    packedLight, livingEntity, -1);
         }
      }
   }
}
