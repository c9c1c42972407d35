/*
 * Wandering goal that picks a destination in priority order: a spot toward the owner, then a spot
 * toward a random block of the configured type near the golem, then a plain random land spot. Each
 * fallback runs only when the step before yields null. If the last step is null too, the stroll
 * does not start.
 */
package com.elteria.special_golems.entity.ai;

import com.elteria.special_golems.entity.AbstractSpecialGolem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class RandomStrollNearOwnerOrFavoriteFlower extends RandomStrollGoal {

    private final AbstractSpecialGolem golem;
    private final int maxXZDistance;
    private final int maxYDistance;
    private final int randomXZDistance;
    private final int randomYDistance;
    private final Block targetBlock;

    public RandomStrollNearOwnerOrFavoriteFlower(AbstractSpecialGolem entity, double speedModifier, int maxXZDistance, int maxYDistance,
                                                 int randomXZDistance, int randomYDistance, Block block) {
        // Interval 240 keeps the goal from starting often; false lets it start no matter how long
        // the golem has been idle.
        super(entity, speedModifier, 240, false);
        this.golem = entity;
        this.maxXZDistance = maxXZDistance;
        this.maxYDistance = maxYDistance;
        this.randomXZDistance = randomXZDistance;
        this.randomYDistance = randomYDistance;
        targetBlock = block;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    public Block getBlock() {
        return targetBlock;
    }

    @Nullable
    @Override
    protected Vec3 getPosition() {
        Vec3 position = null;
        // 1. 获取主人后，靠近主人
        LivingEntity owner = this.golem.getOwner();
        if (owner != null) {
            position = getOwnerPosition(owner);
            // 如果附近有目标方块，有一半的概率不走向主人
            position = isNearbyFlowerPosition() && golem.getRandom().nextFloat() > 0.5f ? null : position;
        }
        // 2. 获取附近的花坐标
        if (position == null) {
            position = getRandomNearbyFlowerPosition();
        }
        // 3. 获取随机坐标
        if (position == null) {
            position = DefaultRandomPos.getPos(this.golem, this.randomXZDistance, this.randomYDistance);
        }
        return position;
    }

    @Nullable
    private Vec3 getOwnerPosition(LivingEntity owner) {
        double x = golem.getX() - owner.getX();
        double y = golem.getY() - owner.getY();
        double z = golem.getZ() - owner.getZ();
        double xz = x * x + z * z;
        //  如果xz距离超过maxXZDistance，或者上下超过maxYDistance，则不移动
        if (xz <= maxXZDistance * maxXZDistance && Math.abs(y) <= maxYDistance) {
            return LandRandomPos.getPosTowards(golem, this.randomXZDistance, this.randomYDistance, owner.position());
        }

        return null;
    }

    private boolean isNearbyFlowerPosition() {
        boolean foundFlower = false;
        // Scans a box of (2*maxXZDistance+1) squared times (2*maxYDistance+1) blocks around the
        // golem, stopping at the first match. With 10 and 3 that is 21 × 21 × 7 = 3087 lookups in
        // the worst case.
        for (int x = -maxXZDistance; x <= maxXZDistance; x++) {
            for (int y = -maxYDistance; y <= maxYDistance; y++) {
                for (int z = -maxXZDistance; z <= maxXZDistance; z++) {
                    BlockPos blockPos = golem.blockPosition().offset(x, y, z);
                    BlockState blockState = golem.level().getBlockState(blockPos);
                    if (blockState.is(getBlock())) {
                        foundFlower = true;
                        return foundFlower;
                    }
                }
            }
        }
        return foundFlower;
    }

    @Nullable
    private Vec3 getRandomNearbyFlowerPosition() {
        // Collects every match in the same box, so unlike the check above it always visits all
        // positions.
        List<BlockPos> flowerBlocks = new ArrayList<>();
        for (int x = -this.maxXZDistance; x <= this.maxXZDistance; x++) {
            for (int y = -this.maxYDistance; y <= this.maxYDistance; y++) {
                for (int z = -this.maxXZDistance; z <= this.maxXZDistance; z++) {
                    BlockPos blockPos = golem.blockPosition().offset(x, y, z);
                    BlockState blockState = golem.level().getBlockState(blockPos);
                    // 检查是否是目标方块
                    if (blockState.is(getBlock())) {
                        flowerBlocks.add(blockPos);
                    }
                }
            }
        }
        // 如果找到了目标方块，则随机选一个，返回朝向其中心的位置
        Collections.shuffle(flowerBlocks);
        if (!flowerBlocks.isEmpty()) {
            // Any matching block can be picked, and the golem steers toward its centre. If
            // LandRandomPos finds no spot, the result is null and the plain random position is
            // used instead.
            BlockPos targetFlower = flowerBlocks.get(this.golem.getRandom().nextInt(flowerBlocks.size()));
            return LandRandomPos.getPosTowards(this.golem, this.randomXZDistance, this.randomYDistance, targetFlower.getCenter());
        }
        return null;
    }

}
