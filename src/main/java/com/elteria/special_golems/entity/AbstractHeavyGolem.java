/*
 * Makes a golem that stays unpushable until the living entities and parts overlapping it outweigh
 * it. On each server tick, pushHeavyGolem compares the golem's heaviness, (width + height) ×
 * weight, against the summed size of overlapping entities. When that sum is reached, it sets a
 * synced pushable flag and a countdown, which tick counts down until it clears the flag.
 * isPushable reads the flag unless trueHeaviness forces false. Fluid pushing, riding and elastic
 * leash pull are also turned off.
 */
package com.elteria.special_golems.entity;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.entity.PartEntity;

public abstract class AbstractHeavyGolem extends AbstractSpecialGolem {
    protected boolean trueHeaviness() {return false;}
    //When trueHeaviness is true the golem is never pushable, regardless of weight
    protected abstract float weight();
    /**
     * Number of ticks the golem stays pushable after the last overlap that outweighed it; tick
     * shows the exact count.
     */
    protected abstract int stabilizationTime();
    /**
     * Both values are synced to clients so the pushable state matches on both sides, while the
     * shown tick writes them only on the server.
     */
    private static final EntityDataAccessor<Boolean> IS_PUSHABLE =
            SynchedEntityData.defineId(AbstractHeavyGolem.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> PUSHED_TIMER =
            SynchedEntityData.defineId(AbstractHeavyGolem.class, EntityDataSerializers.INT);
    protected AbstractHeavyGolem(EntityType<? extends AbstractHeavyGolem> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_PUSHABLE, false);
        builder.define(PUSHED_TIMER, 0);
    }

    public boolean getIsPushable() {
        return this.entityData.get(IS_PUSHABLE);
    }

    public void setIsPushable(boolean value) {
        this.entityData.set(IS_PUSHABLE, value);
    }

    public int getPushedTimer() {
        return this.entityData.get(PUSHED_TIMER);
    }

    public void setPushedTimer(int value) {
        this.entityData.set(PUSHED_TIMER, value);
    }

    @Override
    public void tick() {
        // The push check runs before the countdown, so an overlap resets the timer to
        // stabilizationTime and it is decremented in the same tick. With stabilizationTime 3 the
        // timer reads 2, 1 and 0 over that tick and the next two, and the flag is cleared on the
        // tick after. With 0, the flag set by the push is cleared at once.
        if(!this.level().isClientSide) {
            pushHeavyGolem();
            if(getPushedTimer()<=0) this.setIsPushable(false);
            else this.setPushedTimer(Math.max(0,getPushedTimer()-1));
        }
        super.tick();
    }


    protected void pushHeavyGolem() {
        // getEntities leaves out this golem itself but can return its own part entities, which the
        // loop skips.
        List<Entity> entityList = this.level().getEntities(this,this.getBoundingBox());
            if (!entityList.isEmpty()) {
                EntityDimensions myDimensions = this.getDimensions(this.getPose());
                // Example: width 1, height 2 and weight 3 give a heaviness of 9. Two overlapping
                // plain living entities of width 0.6 and height 1.8 add 2.4 each, 4.8 in total, so
                // the golem stays unpushable.
                float myHeaviness = (myDimensions.width()+myDimensions.height())*weight();
                float totalEntityHeaviness = 0;
                for (Entity entity : entityList) {
                    if (entity instanceof LivingEntity livingEntity) {
                        EntityDimensions entityDimensions = livingEntity.getDimensions(livingEntity.getPose());
                        // Multipart living entities count at 65% of their size. Any unpushable
                        // living entity adds the golem's full heaviness, which alone reaches the
                        // threshold.
                        if (livingEntity.isMultipartEntity()) totalEntityHeaviness +=
                                (entityDimensions.width() + entityDimensions.height()) * 0.65f;
                        else totalEntityHeaviness += entityDimensions.width() + entityDimensions.height();
                        if (!livingEntity.isPushable()) totalEntityHeaviness += myHeaviness;
                    } else if (entity instanceof PartEntity<?> partEntity) {
                        // Skips this golem's own parts. Other parts count at full size and add the
                        // golem's heaviness when their parent cannot be pushed.
                        if(partEntity.getParent() != this) {
                            EntityDimensions partEntityDimensions = partEntity.getDimensions(partEntity.getPose());
                            totalEntityHeaviness += partEntityDimensions.width() + partEntityDimensions.height();
                            if (!partEntity.getParent().isPushable()) totalEntityHeaviness += myHeaviness;
                        }
                    }
                }
                    // Reaching the threshold exactly is enough. Falling short leaves the flag and
                    // timer untouched, so an earlier countdown keeps running.
                    if (totalEntityHeaviness >= myHeaviness) {
                        setIsPushable(true);
                        setPushedTimer(stabilizationTime());
                    }
            }
    }

    @Override
    public boolean isPushable() {
        if(trueHeaviness())
            return false;
        else return getIsPushable();
    }

    public boolean isPushedByFluid() {
        return false;
    }

    protected boolean canRide(Entity vehicle) {
        return false;
    }

    /**
     * Left empty so a leash applies no elastic pull to this golem.
     */
    @Override
    public void elasticRangeLeashBehaviour(Entity leashHolder, float distance) {
    }
}
