/*
 * Gold golem model whose part tree is built once by createBodyLayer and looked up by name in the
 * constructor. Each frame setupAnim resets every part, aims the head at the look direction, then
 * layers the walk and laser animations on top. The legs hang from the root, while the head and
 * arms hang from the body.
 */
package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.client.animations.GoldGolemAnimations;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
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
 * Gold golem model: a two-block-wide body on short legs, with a head on top that follows the look
 * and plays the laser attack animation. The cubes are placeholders sized to the 2x2 block entity.
 */
public class GoldGolemModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * Root of the tree; rendering and pose resets both start here.
     */
    private final ModelPart gold_golem;
    private final ModelPart body;
    private final ModelPart head;

    /**
     * The names looked up here must match the ones createBodyLayer gives the parts.
     */
    public GoldGolemModel(ModelPart root) {
        this.gold_golem = root.getChild("gold_golem");
        this.body = gold_golem.getChild("body");
        // The head is a child of the body, so anything that moves the body carries the head along.
        this.head = body.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Y points down and 24 is the ground: legs 8 high, body 24, head 12 on top (44 = 2.75 blocks).
        PartDefinition gold_golem = partdefinition.addOrReplaceChild("gold_golem", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        // Working in ground-relative units, the body pivot is 24-8=16. Its box, from -24 to 0,
        // spans y -8..16, sitting directly on the legs.
        PartDefinition body = gold_golem.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-16.0F, -24.0F, -16.0F, 32.0F, 24.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -8.0F, 0.0F));
        body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 56)
                .addBox(-8.0F, -12.0F, -8.0F, 16.0F, 12.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -24.0F, 0.0F));
        // The pivot sits at the body's side, x=-16, with y 16-20=-4. The box extends 6 outward to
        // x=-22 and from y -6 to 14, so the hand hangs 10 units above the ground.
        body.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(64, 56)
                .addBox(-6.0F, -2.0F, -4.0F, 6.0F, 20.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(-16.0F, -20.0F, 0.0F));
        body.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(92, 56)
                .addBox(0.0F, -2.0F, -4.0F, 6.0F, 20.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(16.0F, -20.0F, 0.0F));
        // Legs belong to the root, not the body, so body movement does not drag them. Each is 10
        // wide and centred 8 either side of the middle, spanning y 16..24.
        gold_golem.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 84)
                .addBox(-5.0F, 0.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-8.0F, -8.0F, 0.0F));
        gold_golem.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(40, 84)
                .addBox(-5.0F, 0.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, -8.0F, 0.0F));
        // Texture offsets go up to 84 plus the leg size, which fits the 128x128 sheet.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset first: everything below sets or adds to the pose of this frame.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // Degrees to radians. This is assigned rather than added, which is safe only because of
        // the reset above.
        this.head.yRot = netHeadYaw * ((float)Math.PI / 180F);
        this.head.xRot = headPitch * ((float)Math.PI / 180F);

        // The walk plays scaled by limbSwing and limbSwingAmount, with speed capped at 2.5 and
        // motion scaled by 3.
        this.animateWalk(GoldGolemAnimations.WALK, limbSwing, limbSwingAmount, 2.5f, 3f);
        // Started and stopped by the entity with its synced laser flag.
        this.animate(((GoldGolemEntity) entity).attackAnimation, GoldGolemAnimations.ATTACK, ageInTicks, 1f);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Rendering the root draws every child with the pose set up above.
        gold_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public ModelPart root() {
        // Used by HierarchicalModel for animations and by setupAnim's reset.
        return this.gold_golem;
    }
}
