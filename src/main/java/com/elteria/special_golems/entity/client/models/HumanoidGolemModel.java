/*
 * Reuses the stock humanoid pose, then replaces parts of it for golems: the arms lose their roll,
 * get a 1.1 depth scale and a weaker swing, the head and hat can nod or shake by shake type, and
 * the limbs splay slightly in water. The attack swing is applied last, on top of these arm angles.
 */
package com.elteria.special_golems.entity.client.models;

import com.elteria.special_golems.entity.AbstractHumanoidGolem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class HumanoidGolemModel<T extends AbstractHumanoidGolem> extends HumanoidModel<T> {
    public HumanoidGolemModel(ModelPart part) {
        super(part);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // This drops any roll that super.setupAnim left on the arms; only the water branch below
        // sets a new one.
        this.rightArm.zRot = 0f;
        this.leftArm.zRot = 0f;
        this.rightArm.zScale = 1.1f;
        this.leftArm.zScale = 1.1f;

        // After more than 4 ticks of fall-flying, arm swing is damped by speed: squared speed 0.4
        // gives swingDivisor = (0.4/0.2)^3 = 8.
        boolean fallFlying = entity.getFallFlyingTicks() > 4;
        float swingDivisor = 1.0F;
        if (fallFlying) {
            swingDivisor = (float)entity.getDeltaMovement().lengthSqr();
            swingDivisor /= 0.2F;
            swingDivisor *= swingDivisor * swingDivisor;
        }

        // swingDivisor never goes below 1, so swing is only ever reduced, never made larger.
        if (swingDivisor < 1.0F) {
            swingDivisor = 1.0F;
        }

        // These overwrite the arm pitch from super, with amplitude 0.75 times limbSwingAmount; for
        // example, a swing amount of 1 with a divisor of 1 gives ±0.75 rad. The π offset keeps the
        // right arm opposite the left.
        this.rightArm.xRot = Mth.cos(limbSwing * 0.6662F + (float)Math.PI) * limbSwingAmount * 0.75F / swingDivisor;
        this.leftArm.xRot = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount * 0.75F / swingDivisor;

        // Type 1 nods with 0.4 rad amplitude plus a 0.12 forward tilt, and types 2 and 3 shake
        // sideways with 0.55 rad in opposite directions plus a 0.25 tilt. The hat gets the same
        // change so it stays on the head.
        float speed = 0;
        float strength = 0;
        if (entity.getShakeType() == 1) {
            speed = 0.5f;
            strength = 0.4f;
            this.head.xRot += Mth.sin(ageInTicks * speed) * strength;
            this.head.xRot += 0.12f;
            this.hat.xRot += Mth.sin(ageInTicks * speed) * strength;
            this.hat.xRot += 0.12f;
        } else if (entity.getShakeType() == 2) {
            speed = 0.5f;
            strength = 0.55f;
            this.head.yRot += Mth.sin(ageInTicks * speed) * strength;
            this.head.xRot += 0.25f;
            this.hat.yRot += Mth.sin(ageInTicks * speed) * strength;
            this.hat.xRot += 0.25f;
        } else if (entity.getShakeType() == 3) {
            speed = -0.5f;
            strength = 0.55f;
            this.head.yRot += Mth.sin(ageInTicks * speed) * strength;
            this.head.xRot += 0.25f;
            this.hat.yRot += Mth.sin(ageInTicks * speed) * strength;
            this.hat.xRot += 0.25f;
        }

        if (entity.isInWater()) {
            this.rightArm.zRot = 0.075f;
            this.leftArm.zRot = -0.075f;
            this.rightLeg.zRot = 0.05f;
            this.leftLeg.zRot = -0.05f;
        }

        // This runs last so the attack swing is applied over the arm pitch set above instead of
        // being overwritten by it.
        this.setupAttackAnimation(entity, ageInTicks);
    }
}
