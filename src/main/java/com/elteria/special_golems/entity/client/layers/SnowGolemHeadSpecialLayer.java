package com.elteria.special_golems.entity.client.layers;

import com.elteria.special_golems.block.SGBlocks;
import com.elteria.special_golems.entity.client.models.SnowGolemSpecialModel;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

/**
 * Draws the Laslem pumpkin the snow golem wears, on its head and following the head's pose.
 */
public class SnowGolemHeadSpecialLayer extends RenderLayer<SnowGolemSpecialEntity, SnowGolemSpecialModel<SnowGolemSpecialEntity>> {
    private final BlockRenderDispatcher blockRenderer;
    // Kept for item-shaped head wear; the pumpkin is a block, so only the block renderer draws.
    private final ItemRenderer itemRenderer;

    public SnowGolemHeadSpecialLayer(RenderLayerParent<SnowGolemSpecialEntity, SnowGolemSpecialModel<SnowGolemSpecialEntity>> renderer, BlockRenderDispatcher blockRenderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.blockRenderer = blockRenderer;
        this.itemRenderer = itemRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SnowGolemSpecialEntity golem, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // An invisible golem shows no pumpkin, and neither does one without a pumpkin.
        if (golem.isInvisible() || !golem.hasPumpkin()) {
            return;
        }
        // Push and pop keep these transforms from reaching later layers.
        poseStack.pushPose();
        // Into head space: the model root first, then the head.
        this.getParentModel().root().translateAndRotate(poseStack);
        this.getParentModel().getHead().translateAndRotate(poseStack);
        // To the middle of the 8-unit head, then a block a little larger than the head, flipped
        // upright (model Y points down) and centred there.
        poseStack.translate(0.0F, -0.25F, 0.0F);
        // 0.625 blocks is 10 units, 1 unit over the 8-unit head on each side. Negating Y and Z
        // together is a 180° turn about X, not a mirror.
        poseStack.scale(0.625F, -0.625F, -0.625F);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        // Passing the golem's overlay makes the pumpkin flash red with the body when the golem is
        // hurt.
        this.blockRenderer.renderSingleBlock(SGBlocks.LASLEM_PUMPKIN.get().defaultBlockState(), poseStack, buffer, packedLight,
                LivingEntityRenderer.getOverlayCoords(golem, 0.0F));
        poseStack.popPose();
    }
}
