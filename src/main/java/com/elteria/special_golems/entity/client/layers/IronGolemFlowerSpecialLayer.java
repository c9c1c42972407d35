package com.elteria.special_golems.entity.client.layers;

import com.elteria.special_golems.entity.client.models.IronGolemSpecialModel;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.BlockItem;

/**
 * Draws the flower the iron golem offers in its raised hand, while the offer runs.
 */
public class IronGolemFlowerSpecialLayer extends RenderLayer<IronGolemSpecialEntity, IronGolemSpecialModel<IronGolemSpecialEntity>> {
    private final BlockRenderDispatcher blockRenderer;

    public IronGolemFlowerSpecialLayer(RenderLayerParent<IronGolemSpecialEntity, IronGolemSpecialModel<IronGolemSpecialEntity>> renderer, BlockRenderDispatcher blockRenderer) {
        super(renderer);
        this.blockRenderer = blockRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, IronGolemSpecialEntity golem, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the offered item is drawn, and only when it is a block item (flowers are).
        if (golem.getOfferFlowerTick() == 0 || !(golem.getHandItem().getItem() instanceof BlockItem blockItem)) {
            return;
        }
        // Push and pop keep these transforms from reaching later layers.
        poseStack.pushPose();
        // Into hand space: root, then chest, then the arm the offer raises.
        ModelPart root = this.getParentModel().root();
        // Each part's transform is relative to its parent, so root, chest and arm must be applied
        // in this order.
        root.translateAndRotate(poseStack);
        root.getChild("chest").translateAndRotate(poseStack);
        // The flower follows this arm's current rotation, including any swing this frame.
        this.getParentModel().getFlowerHoldingArm().translateAndRotate(poseStack);
        // The hand ends about 25 units (1.6 blocks) down the arm; the flower sits just in front of it.
        poseStack.translate(-0.0625F, 1.45F, -0.3F);
        // The arm is raised forward, so the flower is turned to stand up from the palm.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        // Half scale: the flower block is drawn 0.5 blocks wide.
        poseStack.scale(0.5F, 0.5F, 0.5F);
        // Centres the 0..1 block cube on that point.
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        // The block's default state is drawn, so the item's own data is ignored. NO_OVERLAY keeps
        // the flower free of the hurt tint.
        this.blockRenderer.renderSingleBlock(blockItem.getBlock().defaultBlockState(), poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }
}
