/*
 * Replaces the default body rotation so that, outside combat, a mob's body stays still while it
 * stands. Aggressive mobs keep the vanilla behaviour. Each client tick it reads position and
 * aggression, then writes body and head yaw.
 */
package com.elteria.special_golems.utility;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.BodyRotationControl;

public class HeavyBodyRotationControl extends BodyRotationControl {
    private final Mob mob;

    public HeavyBodyRotationControl(Mob pMob) {
        super(pMob);
        this.mob = pMob;
    }

    // Outside of combat the body only turns while moving; the head is kept within its max yaw of the body.
    @Override
    public void clientTick() {
        if (this.mob.isAggressive()) {
            super.clientTick();
        } else if (isMoving()) {
            this.mob.yBodyRot = this.mob.getYRot();
            rotateHeadIfNecessary();
        } else if (notCarryingMobPassengers()) {
            rotateHeadIfNecessary();
        }
    }

    private void rotateHeadIfNecessary() {
        this.mob.yHeadRot = Mth.rotateIfNecessary(this.mob.yHeadRot, this.mob.yBodyRot, this.mob.getMaxHeadYRot());
    }

    private boolean notCarryingMobPassengers() {
        return !(this.mob.getFirstPassenger() instanceof Mob);
    }

    /**
     * Compares the squared horizontal displacement since the last tick with a small threshold,
     * which avoids a square root; vertical movement is ignored.
     */
    private boolean isMoving() {
        double deltaX = this.mob.getX() - this.mob.xo;
        double deltaZ = this.mob.getZ() - this.mob.zo;
        return deltaX * deltaX + deltaZ * deltaZ > 2.5000003E-7F;
    }
}
