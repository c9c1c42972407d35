/*
 * Builds and animates a five-part snow golem mesh. createBodyLayer defines the part tree on a 64
 * by 64 texture, and the constructor looks up the same child names from the baked root; the arms
 * sit under upper_body, not under the root group. Each frame, setupAnim resets every part, then
 * sets the head's rotation from the view angles. It turns the upper body a quarter as far and
 * swings the arms as a mirrored pair. renderToBuffer draws the whole tree from the snow_golem
 * group.
 */
package com.elteria.special_golems.entity.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Snow golem model: three stacked snow balls (lower body, upper body, head) and two stick arms.
 * The cubes are placeholders. The head is exposed for SnowGolemHeadSpecialLayer.
 */
public class SnowGolemSpecialModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * The group part at ground level; every other part hangs under it, so it is both the model
     * root and where rendering starts.
     */
    private final ModelPart snow_golem;
    private final ModelPart upper_body;
    private final ModelPart head;
    private final ModelPart right_arm;
    private final ModelPart left_arm;

    public SnowGolemSpecialModel(ModelPart root) {
        // These names must match the strings used in createBodyLayer, or the lookup fails when the
        // model is built.
        this.snow_golem = root.getChild("snow_golem");
        this.upper_body = snow_golem.getChild("upper_body");
        this.head = snow_golem.getChild("head");
        // The arms are children of upper_body, so they inherit its quarter-turn yaw from
        // setupAnim.
        this.right_arm = upper_body.getChild("right_arm");
        this.left_arm = upper_body.getChild("left_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Y points down and 24 is the ground: lower body 12 high, upper body 10, head 8 on top.
        PartDefinition snow_golem = partdefinition.addOrReplaceChild("snow_golem", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        // The -0.5 deformation shrinks each box by half a unit on every side, so the lower body's
        // top lands at y -11.5; the upper body, offset to -11 with the same shrink, starts exactly
        // there.
        snow_golem.addOrReplaceChild("lower_body", CubeListBuilder.create().texOffs(0, 36)
                .addBox(-6.0F, -12.0F, -6.0F, 12.0F, 12.0F, 12.0F, new CubeDeformation(-0.5F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        PartDefinition upper_body = snow_golem.addOrReplaceChild("upper_body", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-5.0F, -10.0F, -5.0F, 10.0F, 10.0F, 10.0F, new CubeDeformation(-0.5F)), PartPose.offset(0.0F, -11.0F, 0.0F));
        // The head hangs from the root group, not from upper_body, so the body's turn does not add
        // to the head's yaw; its shrunk bottom at -20.5 meets the upper body's shrunk top at -11 -
        // 10 + 0.5.
        snow_golem.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(-0.5F)), PartPose.offset(0.0F, -20.0F, 0.0F));
        // Both arms share texture offset 32,0. The right arm reaches 12 units toward negative x
        // from its pivot at x -4, and the mirrored left arm reaches toward positive x from x 4.
        upper_body.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(32, 0)
                .addBox(-12.0F, -1.0F, -1.0F, 12.0F, 2.0F, 2.0F, new CubeDeformation(-0.5F)), PartPose.offset(-4.0F, -7.0F, 0.0F));
        upper_body.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(32, 0).mirror()
                .addBox(0.0F, -1.0F, -1.0F, 12.0F, 2.0F, 2.0F, new CubeDeformation(-0.5F)).mirror(false), PartPose.offset(4.0F, -7.0F, 0.0F));
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting first stops rotations from piling up across frames and clears any rotation not
        // set below.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // Degrees become radians: a 90 degree yaw gives about 1.571, so the upper body turns about
        // 0.393.
        this.head.yRot = netHeadYaw * ((float)Math.PI / 180F);
        this.head.xRot = headPitch * ((float)Math.PI / 180F);
        // The upper body (and the arms on it) turns a quarter of the way with the head.
        this.upper_body.yRot = this.head.yRot * 0.25F;
        // The stick arms sway a little as the golem walks.
        float sway = (float)Math.cos(limbSwing * 0.6662F) * 0.3F * limbSwingAmount;
        // The peak is 0.3 radians times limbSwingAmount, so it is 0.15 at half amount; the arms
        // take opposite signs of the same value.
        this.right_arm.zRot = sway;
        this.left_arm.zRot = -sway;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        snow_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public ModelPart root() {
        return this.snow_golem;
    }

    /**
     * The head part, where the worn pumpkin is drawn.
     */
    public ModelPart getHead() {
        return this.head;
    }
}
