/*
 * Builds and animates the diamond golem's model. createBodyLayer defines a tree on a 256 by 256
 * texture: diamond_golem holds body, which holds an upper part (head and arms) and a lower part
 * (two legs). The constructor fetches the same parts by name from the baked root, so the two must
 * agree on names and nesting. Each frame, setupAnim resets every part, then adds walking, arm
 * swing and look rotations unless the golem is sitting. After that it adds the throne, stand and
 * sit animations. Rendering starts at the diamond_golem part, so the whole tree is drawn.
 */
package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.client.animations.DiamondGolemAnimations;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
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

public class DiamondGolemModel<T extends Entity> extends HierarchicalModel<T> {
	/**
	 * The top part of the tree, returned by root(). The whole tree is reset and rendered from
	 * here, and animations look up their parts by name below it.
	 */
	private final ModelPart diamond_golem;
	private final ModelPart body;
	private final ModelPart body_upper;
	private final ModelPart head;
	private final ModelPart arms;
	private final ModelPart left_arm;
	private final ModelPart right_arm;
	private final ModelPart body_lower;
	private final ModelPart left_leg;
	private final ModelPart right_leg;

	/**
	 * Each getChild path copies the nesting in createBodyLayer. A part renamed or moved there
	 * makes getChild throw here, when the model is built.
	 */
	public DiamondGolemModel(ModelPart root) {
		this.diamond_golem = root.getChild("diamond_golem");
		this.body = this.diamond_golem.getChild("body");
		this.body_upper = this.diamond_golem.getChild("body").getChild("body_upper");
		this.head = this.diamond_golem.getChild("body").getChild("body_upper").getChild("head");
		this.body_lower = this.diamond_golem.getChild("body").getChild("body_lower");
		this.left_leg = this.diamond_golem.getChild("body").getChild("body_lower").getChild("left_leg");
		this.right_leg = this.diamond_golem.getChild("body").getChild("body_lower").getChild("right_leg");
		this.arms = this.diamond_golem.getChild("body").getChild("body_upper").getChild("arms");
		this.left_arm = this.diamond_golem.getChild("body").getChild("body_upper").getChild("arms").getChild("left_arm");
		this.right_arm = this.diamond_golem.getChild("body").getChild("body_upper").getChild("arms").getChild("right_arm");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition partDefinition = meshDefinition.getRoot();

		// A Y offset of 24 puts the root at the entity's feet, because model space has Y growing
		// downward.
		PartDefinition diamond_golem = partDefinition.addOrReplaceChild("diamond_golem", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The body sits 30 units up. body_lower adds 6, giving -24, and the 24-tall leg boxes then
		// reach down to 0, so the feet land on the root.
		PartDefinition body = diamond_golem.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, -30.0F, 0.0F));

		PartDefinition body_upper = body.addOrReplaceChild("body_upper", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The main head block spans x from -21 to 21 and y from -47 to 6 within body_upper. Boxes
		// with one size of 0 are flat planes that show a single face.
		body_upper.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-21.0F, -47.0F, -16.0F, 42.0F, 53.0F, 32.0F, new CubeDeformation(0.0F))
				.texOffs(148, 13).addBox(12.0F, -51.0F, -16.0F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(148, 0).addBox(-21.0F, -51.0F, -16.0F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(148, 26).addBox(12.0F, -51.0F, 7.0F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(148, 39).addBox(-21.0F, -51.0F, 7.0F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(0, 143).addBox(-6.0F, -53.0F, -16.0F, 12.0F, 6.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(40, 143).addBox(-6.0F, -49.0F, 8.0F, 12.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(49, 169).addBox(6.0F, -30.0F, -8.0F, 11.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
				.texOffs(52, 157).addBox(6.0F, -26.0F, -16.0F, 11.0F, 0.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(41, 157).addBox(6.0F, -30.0F, -16.0F, 0.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(30, 157).addBox(6.0F, -30.0F, -16.0F, 11.0F, 0.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(57, 157).addBox(17.0F, -30.0F, -16.0F, 0.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(11, 169).addBox(-17.0F, -30.0F, -8.0F, 11.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
				.texOffs(14, 157).addBox(-17.0F, -26.0F, -16.0F, 11.0F, 0.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(3, 157).addBox(-17.0F, -30.0F, -16.0F, 0.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(-8, 157).addBox(-17.0F, -30.0F, -16.0F, 11.0F, 0.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(19, 157).addBox(-6.0F, -30.0F, -16.0F, 0.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The arms pivot 8 units up from the body_upper origin. Their ±21 X offsets match the head
		// block's side edges, so each arm hangs flush against it.
		PartDefinition arms = body_upper.addOrReplaceChild("arms", CubeListBuilder.create(), PartPose.offset(0.0F, -8.0F, 0.0F));

		arms.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(0, 85).addBox(0.0F, -8.0F, -8.0F, 12.0F, 42.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(21.0F, 0.0F, 0.0F));

		arms.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(56, 85).addBox(-12.0F, -8.0F, -8.0F, 12.0F, 42.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(-21.0F, 0.0F, 0.0F));

		PartDefinition body_lower = body.addOrReplaceChild("body_lower", CubeListBuilder.create(), PartPose.offset(0.0F, 6.0F, 0.0F));

		// Each leg is 21 wide and centred at ±10.5, so together they span x from -21 to 21 and
		// meet at 0.
		body_lower.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(112, 85).addBox(-10.5F, 0.0F, -4.0F, 21.0F, 24.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(10.5F, 0.0F, 0.0F));

		body_lower.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(112, 117).addBox(-10.5F, 0.0F, -4.0F, 21.0F, 24.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.5F, 0.0F, 0.0F));
		// The 256 by 256 size must match the texture image, or the UVs from the texOffs calls fall
		// in the wrong place.
		return LayerDefinition.create(meshDefinition, 256, 256);
	}

	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Animations add to the current pose, so without this reset the rotations would build up
		// from one frame to the next.
		this.root().getAllParts().forEach(ModelPart::resetPose);

		if(!((DiamondGolemEntity)entity).getSitting()) {
			// The walk animation's progress comes from limbSwing, scaled by the 2.5 speed cap. Its
			// strength is limbSwingAmount times 3, capped at 1, so a limbSwingAmount of 0.2 gives
			// a strength of 0.6.
			this.animateWalk(DiamondGolemAnimations.WALK, limbSwing, limbSwingAmount, 2.5f, 3f);
			this.animate(((DiamondGolemEntity) entity).swingingArm, DiamondGolemAnimations.SWING, ageInTicks, 1f);
			// The head and arms are children of body_upper, so the whole upper body turns to look.
			// For example, a 90-degree yaw becomes about 1.571 radians.
			this.body_upper.yRot = netHeadYaw * ((float)Math.PI / 180F);
			this.body_upper.xRot = headPitch * ((float)Math.PI / 180F);
			// The arms tilt back by the body's pitch divided by 1.75. With a 35-degree pitch,
			// body_upper tilts 0.611 radians and the arms -0.349, so the arms end up tilted about
			// 0.262 radians overall.
			this.arms.xRot = (headPitch * ((float)Math.PI / 180F)) / -1.75f;
			if(((DiamondGolemEntity)entity).isAggressive()) {
				// body_lower is a sibling of body_upper, so the legs only turn while the golem is
				// aggressive, and then by half the look yaw.
				this.body_lower.yRot = (netHeadYaw * ((float)Math.PI / 180F))/2;
			}
		}
		// These three animations run whether or not the golem is sitting. Each plays only while
		// its AnimationState on the entity is running.
		this.animate(((DiamondGolemEntity) entity).idle_Throne, DiamondGolemAnimations.IDLE_THRONE, ageInTicks, 1f);
		this.animate(((DiamondGolemEntity) entity).standingUp, DiamondGolemAnimations.STAND, ageInTicks, 1f);
		this.animate(((DiamondGolemEntity) entity).sittingDown, DiamondGolemAnimations.SIT_2, ageInTicks, 1f);

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// The colour is passed straight through to every part, so one tint applies to the whole
		// golem.
		diamond_golem.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);

	}

	@Override
	public ModelPart root() {
		return this.diamond_golem;
	}
}
