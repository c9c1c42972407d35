/*
 * Makes the emerald golem head's body glow with a strength driven by the entity's light level.
 * Each frame, getLightLevels is scaled into a brightness from 0 to 1, and near-zero brightness
 * draws nothing. Otherwise the parent model is rendered with a translucent emissive texture at
 * full light. The tint's alpha and grey both come from that brightness.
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

public class EmeraldGolemHeadGlowingBody0Layer extends RenderLayer<EmeraldGolemHeadEntity, EmeraldGolemHeadModel<EmeraldGolemHeadEntity>> {
    /**
     * Instance field, built once per layer object.
     */
    final ResourceLocation LAYER_TEXTURE = ResourceLocation.fromNamespaceAndPath("special_golems",
            "textures/entity/emerald/emerald_golem_head_body_glow_0_texture.png");

    public EmeraldGolemHeadGlowingBody0Layer(RenderLayerParent<EmeraldGolemHeadEntity,
            EmeraldGolemHeadModel<EmeraldGolemHeadEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int light, EmeraldGolemHeadEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Dividing by 60 and clamping maps levels 0 to 60 onto 0 to 1. For example, level 30 gives
        // 0.5, and anything at or above 60 gives 1.
        int lightLevels = getLightLevels(entity);
        float brightness = Mth.clamp(lightLevels / 60f, 0, 1);
        // Level 0 gives brightness 0 and returns early. Level 1 gives about 0.0167, which is above
        // the 0.01 cut, so it still draws.
        if (brightness <= 0.01f) return;
        // The emissive translucent type lets the glow ignore scene shading while blending by
        // alpha.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(LAYER_TEXTURE));
        // Whiteness 0 leaves only the hurt or death red tint that this overlay value can carry.
        int overlay = LivingEntityRenderer.getOverlayCoords(entity, 0f);
        int color = glowColor(brightness);

        // 0xF000F0 packs maximum block and sky light, so the glow is as bright in darkness as in
        // daylight.
        this.getParentModel().renderToBuffer(poseStack, vertexConsumer, 0xF000F0, overlay, color);
    }

    /**
     * Protected, so a subclass can supply a different level source.
     */
    protected int getLightLevels(EmeraldGolemHeadEntity source) {
        return source.getLightLevels();
    }

    private static int glowColor(float brightness) {
        int alpha = (int)(brightness * 255f);
        int gray = (int)(brightness * 255f);
        // Both channels come from the same brightness. Brightness 0.5 gives 127 each, which packs
        // to 0x7F7F7F7F. Brightness 1 gives 0xFFFFFFFF.
        return (alpha << 24) | (gray << 16) | (gray << 8) | gray;  // ARGB
    }
}
