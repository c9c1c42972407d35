/*
 * Snowball whose entity hit skips targets its special snow golem owner may not attack. All other
 * targets gain freeze ticks and take thrown damage credited to the owner.
 */
package com.elteria.special_golems.entity.projectiles;

import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class SpecialSnowball extends Snowball {
    public SpecialSnowball(Level level, LivingEntity shooter) {
        super(level, shooter);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity entity = result.getEntity();
        Entity originator = this.getOwner();
        // An early return here skips both the freezing and the damage.
        if (originator instanceof SnowGolemSpecialEntity sg
                && entity instanceof LivingEntity livingEntity
                && !sg.canAttackTarget(livingEntity)) {
            return;
        }
        // Blazes take 4 damage, every other entity 1.
        int damage = entity instanceof Blaze ? 4 : 1;
        // Adds 10 freeze ticks capped at 200, so 195 becomes 200.
        entity.setTicksFrozen(Math.min(200, entity.getTicksFrozen() + 10));
        entity.hurt(this.damageSources().thrown(this, originator), damage);
    }

}
