/*
 * Builds and animates a golem model with a 128×128 texture. Every part hangs from one "root" part:
 * a waist carries both legs, and a chest carries the head and both arms, each arm with a forearm
 * child. createBodyLayer defines the mesh, and the constructor looks up the baked parts by the
 * same names. Each frame, prepareMobModel stores the partial tick, then setupAnim poses the parts
 * from the entity's attack, flower, sprint and shake state.
 */
package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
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

public class IronGolemSpecialModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * Top of the part tree, where rendering and root() both start, so any transform set on it also
     * moves every child.
     */
    private final ModelPart iron_golem;

    private final ModelPart waist;
    private final ModelPart right_leg;
    private final ModelPart left_leg;
    private final ModelPart chest;
    private final ModelPart head;
    private final ModelPart right_arm;
    private final ModelPart right_forearm;
    private final ModelPart left_arm;
    private final ModelPart left_forearm;

    /**
     * Set by prepareMobModel, which the living-entity renderer calls before setupAnim each frame;
     * only the attack swing reads it, to smooth motion between ticks.
     */
    private float partialTick;

    public IronGolemSpecialModel(ModelPart root) {
        // These child names must match those given in createBodyLayer, because ModelPart.getChild
        // throws when a name is missing; renaming a part in one place breaks the other.
        this.iron_golem = root.getChild("root");

        this.waist = iron_golem.getChild("waist");
        this.right_leg = iron_golem.getChild("waist").getChild("right_leg");
        this.left_leg = iron_golem.getChild("waist").getChild("left_leg");
        this.chest = iron_golem.getChild("chest");
        this.head = iron_golem.getChild("chest").getChild("head");
        this.right_arm = iron_golem.getChild("chest").getChild("right_arm");
        this.right_forearm = iron_golem.getChild("chest").getChild("right_arm").getChild("right_forearm");
        this.left_arm = iron_golem.getChild("chest").getChild("left_arm");
        this.left_forearm = iron_golem.getChild("chest").getChild("left_arm").getChild("left_forearm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // Child offsets are relative to the parent, so the waist at -18.5 ends up at y 3 and the
        // chest at -23.5 ends up at y -2.
        PartDefinition root = partdefinition.addOrReplaceChild("root", CubeListBuilder.create(),
                PartPose.offset(0.0F, 21.5F, 0.0F));

        PartDefinition waist = root.addOrReplaceChild("waist", CubeListBuilder.create().texOffs(0, 67)
                .addBox(-4.5F, -3.0F, -3.0F, 9.0F, 8.0F, 6.0F, new CubeDeformation(0.5F)),
                PartPose.offset(0.0F, -18.5F, 0.0F));
        waist.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(37, 0)
                .addBox(-3.0F, -2.0F, -2.5F, 6.0F, 16.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-4.5F, 7.0F, -0.5F));
        waist.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(60, 0)
                .addBox(-3.0F, -2.0F, -2.5F, 6.0F, 16.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.offset(4.5F, 7.0F, -0.5F));

        PartDefinition chest = root.addOrReplaceChild("chest", CubeListBuilder.create().texOffs(0, 39)
                .addBox(-9.0F, -7.0F, -6.5F, 18.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -23.5F, 0.0F));
        chest.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-5.0F, -7.0F, -3.5F, 10.0F, 7.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -7.0F, -0.5F));

        PartDefinition right_arm = chest.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(60, 21)
                .addBox(-3.5F, -3.5F, -3.0F, 5.0F, 29.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-10.5F, -4.0F, 0.0F));
        // Forearm boxes are inflated by 1.0 so they draw around the arm box they overlap.
        right_arm.addOrReplaceChild("right_forearm", CubeListBuilder.create().texOffs(0, 112)
                .addBox(-3.0F, 4.0F, -3.0F, 5.0F, 10.0F, 6.0F, new CubeDeformation(1.0F)),
                PartPose.offset(-0.5F, 11.5F, 0.0F));

        PartDefinition left_arm = chest.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(60, 58)
                .addBox(-1.5F, -3.5F, -3.0F, 5.0F, 29.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.offset(10.5F, -4.0F, 0.0F));
        // mirror() flips the texture mapping for this box, and mirror(false) turns it off again
        // for anything added afterwards.
        left_arm.addOrReplaceChild("left_forearm", CubeListBuilder.create().texOffs(106, 112).mirror()
                .addBox(-2.0F, 4.0F, -3.0F, 5.0F, 10.0F, 6.0F, new CubeDeformation(1.0F)).mirror(false),
                PartPose.offset(0.5F, 11.5F, 0.0F));

        // texOffs coordinates above assume this 128×128 texture size.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part returns to its rest pose first, because the sprint and shake steps below add
        // to rotations and would otherwise pile up across frames.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // Atack animation
        int attackTick = ((IronGolemSpecialEntity) entity).getAttackAnimationTick();
        if (attackTick > 0) {
            // triangleWave with period 10 runs between -1 and 1, so the arms swing between -3.5
            // and -0.5 radians. For example, attackTick 10 with partialTick 0 gives wave 1 and
            // xRot -0.5, while attackTick 5 gives wave -1 and xRot -3.5.
            right_arm.xRot = -2.0F + 1.5F * Mth.triangleWave((float) attackTick - this.partialTick, 10.0F);
            left_arm.xRot = -2.0F + 1.5F * Mth.triangleWave((float) attackTick - this.partialTick, 10.0F);
        } else {
            // Offer Flower animation
            int offerTick = ((IronGolemSpecialEntity) entity).getOfferFlowerTick();
            if (offerTick > 0) {
                // The right arm is held forward near -0.8 radians and wobbles only ±0.025 over a
                // 70-tick period, while the left arm hangs straight.
                right_arm.xRot = -0.8F + 0.025F * Mth.triangleWave((float) offerTick, 70.0F);
                left_arm.xRot = 0.0F;
            } else {
                // The arms swing opposite each other on the same period-13 wave as the legs.
                // Scaling by limbSwingAmount makes both rest at zero when the golem stands still.
                right_arm.xRot = (-0.2F + 1.5F * Mth.triangleWave(limbSwing, 13.0F)) * limbSwingAmount;
                left_arm.xRot = (-0.2F - 1.5F * Mth.triangleWave(limbSwing, 13.0F)) * limbSwingAmount;
            }
        }

        // Sprint animation
        if ((entity.getDeltaMovement().horizontalDistanceSqr() > 2.500000277905201E-7D)) {
            // Tilts the whole body forward by 0.015 radians per sprint tick, so sprintTime 20
            // gives 0.3.
            iron_golem.xRot += ((IronGolemSpecialEntity) entity).getSprintTime() * 0.015F;
        }
        // The chest twist grows with sprint time: at sprintTime 20 the factor is 1 × 0.15 × 3 =
        // 0.45 times the walk wave and limbSwingAmount. It is zero whenever limbSwingAmount is
        // zero.
        chest.yRot =
                ((float)((IronGolemSpecialEntity) entity).getSprintTime() / 20) * 0.15F *
                (3.0F * Mth.triangleWave(limbSwing, 13.0F) * limbSwingAmount);

        // Move head
        head.yRot = netHeadYaw * ((float)Math.PI / 180F);
        // netHeadYaw and headPitch arrive in degrees and are converted to radians.
        head.xRot = headPitch * ((float)Math.PI / 180F);

        // Walk animation
        right_leg.xRot = (-1.5F * Mth.triangleWave(limbSwing, 13.0F) * limbSwingAmount);
        left_leg.xRot = (1.5F * Mth.triangleWave(limbSwing, 13.0F) * limbSwingAmount);
        right_leg.yRot = 0.0F;
        left_leg.yRot = 0.0F;

        // Special animations
        float speed = 0.0F;
        float strength = 0.0F;
        // Adds a sine of ageInTicks × 0.5 (period about 12.6 ticks) on top of the head look. Type
        // 1 nods on x by ±0.3, and types 2 and 3 turn on y by ±0.45 in opposite phase. Any other
        // value leaves the head as set above.
        if (((IronGolemSpecialEntity) entity).getShakeType() == 1) {
            speed = 0.5F;
            strength = 0.3F;
            head.xRot = head.xRot + Mth.sin(ageInTicks * speed) * strength;
        } else if (((IronGolemSpecialEntity) entity).getShakeType() == 2) {
            speed = 0.5F;
            strength = 0.45F;
            head.yRot = head.yRot + Mth.sin(ageInTicks * speed) * strength;
        } else if (((IronGolemSpecialEntity) entity).getShakeType() == 3) {
            speed = -0.5F;
            strength = 0.45F;
            head.yRot = head.yRot + Mth.sin(ageInTicks * speed) * strength;
        }
    }

    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // Only stores the value; limbSwing and the entity are not read here.
        this.partialTick = partialTick;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Drawing from iron_golem renders the whole tree with the poses set in setupAnim.
        iron_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public ModelPart root() {
        return iron_golem;
    }

    /**
     * Returns the right arm, the same part the offer-flower branch raises, so a caller can follow
     * its pose.
     */
    public ModelPart getFlowerHoldingArm() {
        return this.right_arm;
    }
}
