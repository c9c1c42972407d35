/*
 * Draws the block form of the terracotta golem's head item on top of its head. It moves the pose
 * stack into the head part's space, then scales, flips and centres a unit block there before
 * rendering it. The pose is pushed and popped around the draw, so the changes stay local to this
 * layer.
 */
package com.elteria.special_golems.entity.client.layers;

import com.elteria.special_golems.entity.client.models.HumanoidGolemModel;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TerracottaGolemHeadItemLayer extends RenderLayer<TerracottaGolemEntity, HumanoidGolemModel<TerracottaGolemEntity>> {
    /**
     * Draws a block state directly, without placing it in a world.
     */
    private final BlockRenderDispatcher blockRenderer;

    public TerracottaGolemHeadItemLayer(RenderLayerParent<TerracottaGolemEntity, HumanoidGolemModel<TerracottaGolemEntity>> renderer, BlockRenderDispatcher blockRendererIn) {
        super(renderer);
        this.blockRenderer = blockRendererIn;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, TerracottaGolemEntity golem, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // With an empty head item nothing is pushed, so the push and pop always stay paired.
        if (!golem.getHeadItem().isEmpty()) {
            poseStack.pushPose();

            // Taking on the head part's transform makes the block follow the head as it turns and
            // tilts.
            this.getParentModel().getHead().translateAndRotate(poseStack);
            poseStack.scale(0.65F, 0.65F, 0.65F);
            // The 180-degree turn about X flips the block upright in model space, where Y grows
            // downward. The later translate of -0.5 on X and Z centres the unit block over the
            // head.
            poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
            poseStack.translate(-0.5F, 0.75F, -0.5F);

            // An item that is not a block falls back to air, so no block is drawn for it.
            BlockItem blockitem = golem.getHeadItem().getItem() instanceof BlockItem headBlockItem ? headBlockItem : null;
            BlockState blockstate = blockitem == null ? Blocks.AIR.defaultBlockState() : blockitem.getBlock().defaultBlockState();
            this.blockRenderer.renderSingleBlock(blockstate, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);

            // Restores the pose, so later layers do not inherit this scale, flip and shift.
            poseStack.popPose();
        }
    }
}
