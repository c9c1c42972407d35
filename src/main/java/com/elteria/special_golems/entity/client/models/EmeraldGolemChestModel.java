/*
 * Builds and animates the chest half of a stacked golem: three identical 16x14x16 blocks under a
 * body part, plus two legs, on a 128x128 texture. The constructor looks up the parts that
 * createBodyLayer names, so the names in both must match. Each frame, setupAnim clears every pose,
 * then adds offsets from the entity's formed, forming, healing and shake state, and ends with the
 * keyed walk animation. Rendering and root() both start at emerald_golem, so every part that
 * resetPose reaches is also drawn.
 */
package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.client.animations.EmeraldGolemChestAnimations;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class EmeraldGolemChestModel<T extends Entity> extends HierarchicalModel<T> {

    private final ModelPart emerald_golem;
    private final ModelPart emerald_golem_chest;
    private final ModelPart body;
    private final ModelPart top;
    private final ModelPart middle;
    private final ModelPart bottom;
    private final ModelPart right_leg;
    private final ModelPart left_leg;

    /**
     * Each lookup needs a child of exactly that name in the baked layer, so renaming a part in
     * createBodyLayer without renaming it here breaks model creation.
     */
    public EmeraldGolemChestModel(ModelPart root) {
        this.emerald_golem = root.getChild("emerald_golem");
        this.emerald_golem_chest = emerald_golem.getChild("emerald_golem_chest");
        this.body = emerald_golem_chest.getChild("body");
        this.top = body.getChild("top");
        this.middle = body.getChild("middle");
        this.bottom = body.getChild("bottom");
        this.right_leg = emerald_golem_chest.getChild("right_leg");
        this.left_leg = emerald_golem_chest.getChild("left_leg");

    }
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition emerald_golem = partdefinition.addOrReplaceChild("emerald_golem", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition emerald_golem_chest = emerald_golem.addOrReplaceChild("emerald_golem_chest", CubeListBuilder.create(), PartPose.offset(0.0F, -24.2F, 0.0F));

        PartDefinition body = emerald_golem_chest.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, -3.8F, 0.0F));

        // The three blocks share one box shape and differ only in texture row and y offset: -22,
        // -6 and 10 are 16 apart while each box is 14 tall, which leaves a 2-unit gap between
        // blocks until setupAnim closes it.
        body.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 60).addBox(-8.0F, -9.0F, -8.0F, 16.0F, 14.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -22.0F, 0.0F));

        body.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(0, 30).addBox(-8.0F, -9.0F, -8.0F, 16.0F, 14.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 0.0F));

        body.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, -9.0F, -8.0F, 16.0F, 14.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 10.0F, 0.0F));

        emerald_golem_chest.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(64, 27).addBox(-2.5F, -1.5F, -8.0F, 5.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, 14.7F, 0.0F));

        emerald_golem_chest.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(64, 0).addBox(-2.5F, -1.5F,-8.0F, 5.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, 14.7F, 0.0F));
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset comes first because almost every change below is added to the current pose;
        // without it, offsets and rotations would pile up from frame to frame.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // On the legs golem the legs move one unit further apart: the right leg spans -8..-3 in x
        // instead of -7..-2.
        if (((EmeraldGolemChestEntity)entity).isFormedOnMyLegs()) {
            this.right_leg.x -= 1;
            this.left_leg.x += 1;
        }

        // While assembling on the legs, both legs are scaled to zero on every axis, which hides
        // them while the body is still drawn; the body moves -4 in y, and that is undone when the
        // legs golem sits.
        if (!((EmeraldGolemChestEntity)entity).isFullyFormed() && ((EmeraldGolemChestEntity)entity).isFormedOnMyLegs()) {
            this.body.y -= 4;
            if (((EmeraldGolemChestEntity) entity).areMyLegsSitting()) {
                this.body.y += 4;
            }
            this.right_leg.xScale = 0;
            this.right_leg.yScale = 0;
            this.right_leg.zScale = 0;
            this.left_leg.xScale = 0;
            this.left_leg.yScale = 0;
            this.left_leg.zScale = 0;
        }

        // These shifts move the blocks to -16, -2 and 12, exactly 14 apart, so the boxes meet: top
        // spans -25..-11, middle -11..3 and bottom 3..17.
        if (((EmeraldGolemChestEntity) entity).isFullyFormed()) {
            this.top.y += 6;
            this.middle.y += 4;
            this.bottom.y += 2;
        } else {
            // Loose pieces bob and sway independently until fully formed
            this.top.y += (float)Math.cos(ageInTicks * 0.15f + 2.1f) * 0.8f;
            this.middle.y += (float)Math.cos(ageInTicks * 0.15f + 1.2f) * 0.8f;
            this.bottom.y += (float)Math.cos(ageInTicks * 0.15f) * 0.8f;

            // The phase offsets differ per block, and the middle block's yaw and pitch are
            // subtracted, so the blocks do not move in step; the amplitudes are 0.14 rad of yaw
            // and 0.09 rad of pitch.
            this.top.yRot += (float)Math.sin(ageInTicks * 0.11f + 2.4f) * 0.14f;
            this.middle.yRot -= (float)Math.sin(ageInTicks * 0.11f + 1.5f) * 0.14f;
            this.bottom.yRot += (float)Math.sin(ageInTicks * 0.11f) * 0.14f;

            this.top.xRot += (float)Math.cos(ageInTicks * 0.07f + 1.4f) * 0.09f;
            this.middle.xRot -= (float)Math.cos(ageInTicks * 0.07f + 0.5f) * 0.09f;
            this.bottom.xRot += (float)Math.cos(ageInTicks * 0.07f) * 0.09f;
        }

        // The healing twist applies whether formed or not: its amplitude is getHealingState()/60
        // rad, so a value of 30 gives ±0.5 rad and 0 adds nothing, and the middle block turns
        // against its neighbours.
        this.top.yRot += (float)Math.cos(ageInTicks * 0.13f) * (((EmeraldGolemChestEntity)entity).getHealingState() / 60f);
        this.middle.yRot -= (float)Math.cos(ageInTicks * 0.13f) * (((EmeraldGolemChestEntity)entity).getHealingState() / 60f);
        this.bottom.yRot += (float)Math.cos(ageInTicks * 0.13f) * (((EmeraldGolemChestEntity)entity).getHealingState() / 60f);

        if (((EmeraldGolemChestEntity) entity).isForming()) {
            // While forming, the whole model turns with the head yaw, converted from degrees to
            // radians, and the chest part spins 0.3 rad per tick, for example 30 rad after 100
            // ticks.
            this.emerald_golem.yRot = netHeadYaw * ((float)Math.PI / 180F);
            this.emerald_golem.xRot = 45 + headPitch * ((float)Math.PI / 180F);
            this.emerald_golem_chest.yRot += ageInTicks * 0.3f;
        }

        // Shake types 2 and 3 twist one block with 0.45 rad amplitude, and type 3 negates the
        // speed so the twist runs the other way. Healing mode 0 picks the bottom block, 1 the
        // middle, and any other value the top. Other shake types add nothing here.
        float speed = 0;
        float strength = 0;
        if (((EmeraldGolemChestEntity) entity).getShakeType() == 2) {
            speed = 0.5f;
            strength = 0.45f;
            if (((EmeraldGolemChestEntity) entity).getHealingMode() == 0) {
                this.bottom.yRot += Mth.sin(ageInTicks * speed) * strength;
            } else if (((EmeraldGolemChestEntity) entity).getHealingMode() == 1) {
                this.middle.yRot += Mth.sin(ageInTicks * speed) * strength;
            } else {
                this.top.yRot += Mth.sin(ageInTicks * speed) * strength;
            }
        } else if (((EmeraldGolemChestEntity) entity).getShakeType() == 3) {
            speed = -0.5f;
            strength = 0.45f;
            if (((EmeraldGolemChestEntity) entity).getHealingMode() == 0) {
                this.bottom.yRot += Mth.sin(ageInTicks * speed) * strength;
            } else if (((EmeraldGolemChestEntity) entity).getHealingMode() == 1) {
                this.middle.yRot += Mth.sin(ageInTicks * speed) * strength;
            } else {
                this.top.yRot += Mth.sin(ageInTicks * speed) * strength;
            }
        }

        // The walk runs last, so its keyframes land on top of the pose built above; its strength
        // is limbSwingAmount times 3.1, capped at 1, so it reaches full strength at about 0.32.
        this.animateWalk(EmeraldGolemChestAnimations.WALK, limbSwing, limbSwingAmount, 2.6f, 3.1f);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        emerald_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public ModelPart root() {
        return this.emerald_golem;
    }
}
