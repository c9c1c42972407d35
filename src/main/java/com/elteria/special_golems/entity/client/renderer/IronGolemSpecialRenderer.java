/*
 * Renders the iron golem with IronGolemSpecialModel, a 0.7 shadow, a crack overlay and a flower
 * layer that receives the block render dispatcher. While the golem walks, setupRotations rolls the
 * whole body side to side in step with the model's period-13 limb swing. scale enlarges the golem
 * by 8% before the parent's scaling.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.IronGolemCrackinessSpecialLayer;
import com.elteria.special_golems.entity.client.layers.IronGolemFlowerSpecialLayer;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.IronGolemSpecialModel;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IronGolemSpecialRenderer extends MobRenderer<IronGolemSpecialEntity, IronGolemSpecialModel<IronGolemSpecialEntity>> {
    public IronGolemSpecialRenderer(EntityRendererProvider.Context context) {
        super(context, new IronGolemSpecialModel<>(context.bakeLayer(SGLayers.IRON_GOLEM_LAYER)), 0.7F);
        this.addLayer(new IronGolemCrackinessSpecialLayer(this));
        this.addLayer(new IronGolemFlowerSpecialLayer(this, context.getBlockRenderDispatcher()));
    }

    @Override
    public ResourceLocation getTextureLocation(IronGolemSpecialEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/iron/iron_golem_texture.png");
    }

    @Override
    protected void setupRotations(IronGolemSpecialEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);
        // Below a walk speed of 0.01 the golem stands upright with no roll.
        if (!(entity.walkAnimation.speed() < 0.01)) {
            float walkPos = entity.walkAnimation.position(partialTick) + 6F;
            // This matches Mth.triangleWave with period 13, running from -1 to 1, and the +6
            // shifts its phase against the legs. For example, position 0 gives walkPos 6, then |6
            // − 6.5| − 3.25 = −2.75 and /3.25 ≈ −0.85, a roll of about −5.5 degrees; the peaks are
            // ±6.5 degrees.
            float swing = (Math.abs(walkPos % 13F - 6.5F) - 3.25F) / 3.25F;
            poseStack.mulPose(Axis.ZP.rotationDegrees(6.5F * swing));
        }
    }

    @Override
    protected void scale(IronGolemSpecialEntity entity, PoseStack poseStack, float partialTickTime) {
        // Scaled before super.scale so both factors combine.
        poseStack.scale(1.08F, 1.08F, 1.08F);
        super.scale(entity, poseStack, partialTickTime);
    }


}
