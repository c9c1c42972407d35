/*
 * Builds and animates the legs half of the stacked golem: a body of three boxes and four two-box
 * legs at the corners, on a 128x128 texture. The constructor fetches the parts by the names that
 * createBodyLayer gives them. Each frame, setupAnim clears all poses and then either plays the
 * keyed walk animation or, when the golem is fully formed or sitting, only lowers the body and
 * leaves the legs at rest.
 */
package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.client.animations.EmeraldGolemLegsAnimations;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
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

public class EmeraldGolemLegsModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart emerald_golem;
    private final ModelPart emerald_golem_legs;
    private final ModelPart body;
    private final ModelPart front_right_leg;
    private final ModelPart front_left_leg;
    private final ModelPart back_right_leg;
    private final ModelPart back_left_leg;

    /**
     * Each part must exist under these exact names in the layer from createBodyLayer, with the
     * body and legs directly under emerald_golem_legs.
     */
    public EmeraldGolemLegsModel(ModelPart root) {
        this.emerald_golem = root.getChild("emerald_golem");
        this.emerald_golem_legs = emerald_golem.getChild("emerald_golem_legs");
        this.body = emerald_golem_legs.getChild("body");
        this.front_right_leg = emerald_golem_legs.getChild("front_right_leg");
        this.front_left_leg = emerald_golem_legs.getChild("front_left_leg");
        this.back_right_leg = emerald_golem_legs.getChild("back_right_leg");
        this.back_left_leg = emerald_golem_legs.getChild("back_left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition emerald_golem = partdefinition.addOrReplaceChild("emerald_golem", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition emerald_golem_legs = emerald_golem.addOrReplaceChild("emerald_golem_legs", CubeListBuilder.create(), PartPose.offset(0.0F, -18.0F, 0.0F));

        // The body is a 22x7x22 slab, an 8x14x8 column below it and a 6x6x16 bar above it, all in
        // one part so they move together.
        emerald_golem_legs.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-11.0F, -4.0F, -11.0F, 22.0F, 7.0F, 22.0F, new CubeDeformation(0.0F))
                .texOffs(0, 71).addBox(-4.0F, 3.0F, -4.0F, 8.0F, 14.0F, 8.0F, new CubeDeformation(0.0F))
                .texOffs(0, 29).addBox(-3.0F, -10.0F, -8.0F, 6.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, 0.0F));

        // Each leg is a 12-wide box plus a 6-wide box on its inner z side, forming an L around a
        // corner at x ±10, z ±10; the four legs mirror one another in x and z.
        emerald_golem_legs.addOrReplaceChild("front_right_leg", CubeListBuilder.create().texOffs(44, 29).addBox(-5.0F, -5.0F, -5.0F, 12.0F, 14.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(80, 29).addBox(-5.0F, -5.0F, 1.0F, 6.0F, 14.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.0F, 9.0F, -10.0F));

        emerald_golem_legs.addOrReplaceChild("front_left_leg", CubeListBuilder.create().texOffs(44, 49).addBox(-7.0F, -5.0F, -5.0F, 12.0F, 14.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(72, 69).addBox(-1.0F, -5.0F, 1.0F, 6.0F, 14.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(10.0F, 9.0F, -10.0F));

        emerald_golem_legs.addOrReplaceChild("back_right_leg", CubeListBuilder.create().texOffs(36, 69).addBox(-5.0F, -5.0F, -1.0F, 12.0F, 14.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(88, 0).addBox(-5.0F, -5.0F, -7.0F, 6.0F, 14.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.0F, 9.0F, 10.0F));

        emerald_golem_legs.addOrReplaceChild("back_left_leg", CubeListBuilder.create().texOffs(0, 51).addBox(-7.0F, -5.0F, -1.0F, 12.0F, 14.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(80, 49).addBox(-1.0F, -5.0F, -7.0F, 6.0F, 14.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(10.0F, 9.0F, 10.0F));
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting first matters because the else branch adds to body.y; without it, the body
        // would sink 3 more units every frame.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // The walk plays only while the golem is loose and standing. A fully formed or sitting
        // golem gets no walk keyframes, and its body moves +3 in y instead.
        if (!((EmeraldGolemLegsEntity)entity).isFullyFormed() && !((EmeraldGolemLegsEntity) entity).getSitting()) {
            // A scale of 8.75 means the animation reaches full strength once limbSwingAmount is
            // about 0.11, and the speed factor of 8.25 sets how fast it plays per unit of
            // limbSwing.
            this.animateWalk(EmeraldGolemLegsAnimations.WALK, limbSwing, limbSwingAmount, 8.25f, 8.75f);
        } else {
            this.body.y += 3f;
        }
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // emerald_golem holds every other part, so this draws the whole model.
        emerald_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public ModelPart root() {
        return this.emerald_golem;
    }
}
