/*
 * Draws the third and faintest body-glow texture on the emerald golem head, driven by the entity's
 * light level. The level becomes a clamped 0 to 1 brightness. Near-zero brightness returns without
 * drawing. Otherwise the model is rendered at full light through a translucent emissive type,
 * tinted at 60% of the brightness.
 */
package com.elteria.special_golems.entity.client.layers;

import com.elteria.special_golems.entity.client.models.EmeraldGolemHeadModel;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EmeraldGolemHeadGlowingBody2Layer extends RenderLayer<EmeraldGolemHeadEntity, EmeraldGolemHeadModel<EmeraldGolemHeadEntity>> {
    /**
     * Texture for this glow stage, held per instance.
     */
    final ResourceLocation LAYER_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "special_golems", "textures/entity/emerald/emerald_golem_head_body_glow_2_texture.png");

    public EmeraldGolemHeadGlowingBody2Layer(RenderLayerParent<EmeraldGolemHeadEntity,
            EmeraldGolemHeadModel<EmeraldGolemHeadEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int light, EmeraldGolemHeadEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        int lightLevels = getLightLevels(entity);
        // Maps level 0 to 60 onto 0 to 1 and clamps. Level 12 gives 0.2.
        float brightness = Mth.clamp(lightLevels / 60f, 0, 1);
        // Checked on the unscaled value, so the 0.6 factor never hides a glow that would otherwise
        // pass.
        if (brightness <= 0.01f) return;
        // Translucent emissive, so alpha blending applies and scene lighting does not darken the
        // texture.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(LAYER_TEXTURE));
        // Zero whiteness, leaving only the hurt or death red tint that the overlay can add.
        int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0f);
        // 60% strength. Full brightness gives (int)(0.6 * 255) = 153 per channel, which is
        // 0x99999999. Brightness 0.2 gives 0.12 and 30, which is 0x1E1E1E1E.
        int color = glowColor(brightness * 0.6f);

        // Full-bright packed light (0xF000F0) so the glow looks the same by day and by night.
        this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 0xF000F0, overlay, color);
    }

    /**
     * Protected hook for the light level.
     */
    protected int getLightLevels(EmeraldGolemHeadEntity source) {
        return source.getLightLevels();
    }

    private static int glowColor(float brightness) {
        int alpha = (int)(brightness * 255f);
        int gray = (int)(brightness * 255f);
        return (alpha << 24) | (gray << 16) | (gray << 8) | gray;  // ARGB
    }
}
