package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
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

/**
 * Model for the emerald golem's head: one block with an eye at the front. Like the chest model it
 * floats and sways while the golem is not fully formed, spins while forming, nods for shake type 1
 * and shakes for shake types 2 and 3. The cubes are placeholders.
 */
public class EmeraldGolemHeadModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart emerald_golem;
    private final ModelPart emerald_golem_head;
    private final ModelPart head;

    public EmeraldGolemHeadModel(ModelPart root) {
        this.emerald_golem = root.getChild("emerald_golem");
        this.emerald_golem_head = emerald_golem.getChild("emerald_golem_head");
        this.head = emerald_golem_head.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Y points down and 24 is the ground: the head block hovers 4 above the feet (entity 1.6 high).
        PartDefinition emerald_golem = partdefinition.addOrReplaceChild("emerald_golem", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        PartDefinition emerald_golem_head = emerald_golem.addOrReplaceChild("emerald_golem_head", CubeListBuilder.create(), PartPose.offset(0.0F, -12.0F, 0.0F));
        emerald_golem_head.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-8.0F, -8.0F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(0, 32).addBox(-3.0F, -3.0F, -9.0F, 6.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        // The 16-unit cube unwraps to 64 x 32 (2 × 16 + 2 × 16 wide, 16 + 16 high), so the eye's
        // UVs start at v 32.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        EmeraldGolemHeadEntity golem = (EmeraldGolemHeadEntity) entity;
        // Every frame starts from the rest pose, because the lines below add to y, yRot and xRot.
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // Degrees to radians, e.g. 90° becomes π/2.
        this.head.yRot = netHeadYaw * ((float)Math.PI / 180F);
        this.head.xRot = headPitch * ((float)Math.PI / 180F);

        if (!golem.isFullyFormed()) {
            // Loose, the head bobs and sways; the synced random value (0-299) offsets the phase so
            // several heads do not move in step.
            float t = ageInTicks + golem.getRandomness();
            // Amplitudes are ±0.8 units, ±0.14 rad (about 8°) and ±0.09 rad (about 5°). Periods of
            // about 42, 57 and 90 ticks keep the motion from repeating soon.
            this.emerald_golem_head.y += (float)Math.cos(t * 0.15F + 3.0F) * 0.8F;
            this.emerald_golem_head.yRot += (float)Math.sin(t * 0.11F + 3.3F) * 0.14F;
            this.emerald_golem_head.xRot += (float)Math.cos(t * 0.07F + 2.3F) * 0.09F;
        }

        if (golem.isForming()) {
            // Spins steadily while the golem forms, as the chest does.
            this.emerald_golem_head.yRot += ageInTicks * 0.3F;
        }

        // Shake type 1 nods; types 2 and 3 turn the head from side to side, in opposite directions.
        if (golem.getShakeType() == 1) {
            // 0.5 rad per tick gives a period of about 12.6 ticks. The nod is ±0.3 rad (about
            // 17°), added to the look pitch set above.
            this.head.xRot += Mth.sin(ageInTicks * 0.5F) * 0.3F;
        } else if (golem.getShakeType() == 2) {
            this.head.yRot += Mth.sin(ageInTicks * 0.5F) * 0.45F;
        } else if (golem.getShakeType() == 3) {
            // sin(-x) = -sin(x), so type 3 is type 2 mirrored: ±0.45 rad (about 26°) the other
            // way.
            this.head.yRot += Mth.sin(ageInTicks * -0.5F) * 0.45F;
        }
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // The mesh root holds no cubes, so rendering from emerald_golem draws everything.
        emerald_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public ModelPart root() {
        return this.emerald_golem;
    }
}
