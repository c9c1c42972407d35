package com.elteria.special_golems.item;

import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

/**
 * Spawn egg for a whole emerald golem: legs, chest riding the legs and head riding the chest,
 * linked by UUID exactly as LaslemPumpkinBlock.attemptSpawnEmeraldGolem links them, but with no owner.
 */
public class EmeraldGolemSpawnEggItem extends DeferredSpawnEggItem {
    public EmeraldGolemSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(type, backgroundColor, highlightColor, props);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (level.isClientSide) {
            // The client only reports success; the server creates and places the golem.
            return InteractionResult.SUCCESS;
        }
        EmeraldGolemLegsEntity legs = SGEntities.EMERALD_GOLEM_LEGS.get().create(level);
        EmeraldGolemChestEntity chest = SGEntities.EMERALD_GOLEM_CHEST.get().create(level);
        EmeraldGolemHeadEntity head = SGEntities.EMERALD_GOLEM_HEAD.get().create(level);
        // If any part fails to create, nothing is spawned and the egg is kept.
        if (legs == null || chest == null || head == null) {
            return InteractionResult.FAIL;
        }
        // Faces the player, as a Laslem pumpkin placed from the same spot would make it.
        float yaw = switch (context.getHorizontalDirection()) {
            // North and anything else face 0.
            case SOUTH -> 180.0F;
            case WEST -> -90.0F;
            case EAST -> 90.0F;
            default -> 0.0F;
        };

        // Every part holds the UUIDs of the other two before any enters the world, so each can
        // find the others once spawned.
        legs.setMyEmeraldGolemHeadUUID(head.getUUID());
        legs.setMyEmeraldGolemChestUUID(chest.getUUID());
        legs.setSittingYaw(yaw);
        chest.setMyEmeraldGolemHeadUUID(head.getUUID());
        chest.setMyEmeraldGolemLegsUUID(legs.getUUID());
        // Riding is set before spawning, so the stack is already linked when it appears.
        chest.startRiding(legs);
        head.setMyEmeraldGolemChestUUID(chest.getUUID());
        head.setMyEmeraldGolemLegsUUID(legs.getUUID());
        head.startRiding(chest);

        // Legs stand on the block next to the clicked face, chest 2 and head 4 blocks higher; legs go in first.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        // Heights step by 2: legs at the block, chest 2 above, head 4 above.
        int height = 0;
        for (AbstractSpecialGolem part : List.of(legs, chest, head)) {
            part.moveTo(pos.getX() + 0.5, pos.getY() + height, pos.getZ() + 0.5, yaw, 0.0F);
            part.setYBodyRot(yaw);
            part.setYHeadRot(yaw);
            level.addFreshEntity(part);
            height += 2;
        }
        // Used up only after all three parts are added.
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.CONSUME;
    }
}
