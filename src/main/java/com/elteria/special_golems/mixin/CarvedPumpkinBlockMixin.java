package com.elteria.special_golems.mixin;

import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks vanilla golem building so special golem shapes are checked whenever a carved pumpkin tries
 * to spawn a golem.
 */
@Mixin(CarvedPumpkinBlock.class)
public class CarvedPumpkinBlockMixin {
    @SuppressWarnings("DataFlowIssue")
    @Inject(method = "trySpawnGolem", at = @At("HEAD"), cancellable = true)
    private void trySpawnGolem(Level level, BlockPos pos, CallbackInfo ci) {
        // With this setting off the hook does nothing and vanilla golem building runs unchanged.
        if (SGServerConfig.SERVER.ALLOW_CARVED_PUMPKIN.get()) {

            BlockState myBlockState = level.getBlockState(pos);

            // Terracotta, clay and emerald shapes are checked in this order; the first match
            // spawns and the rest are not tried.
            if (SGServerConfig.SERVER.TERRACOTTA_SUMMONING.get() && findTerracottaPattern(level, pos)) {
                attemptSpawnTerracottaGolem(level, pos, myBlockState);
                return; //If another conflicting structure is built (or misbuilt) it should not be allowed to spawn (nor deconstruct)
            }

            if (SGServerConfig.SERVER.CLAY_SUMMONING.get() && findClayPattern(level, pos)) {
                attemptSpawnClayGolem(level, pos, myBlockState);
                return;
            }

            // Gold and diamond handlers search for their own shape and fall through whether or not
            // they spawn, so emerald is still checked afterwards.
            if (SGServerConfig.SERVER.GOLD_SUMMONING.get()) {
                attemptSpawnGoldGolem(level, pos);
            }

            if (SGServerConfig.SERVER.DIAMOND_SUMMONING.get()) {
                attemptSpawnDiamondGolem(level, pos);
            }


            // Nothing here cancels the callback, so vanilla golem checks still run after any
            // match.
            if (SGServerConfig.SERVER.EMERALD_SUMMONING.get() && findEmeraldPattern(level, pos)) {
                attemptSpawnEmeraldGolem(level, pos, myBlockState);
                return;
            }

        }
    }

    /**
     * Pumpkin and two blocks below are removed without drops before the golem is placed into the
     * cleared space.
     */
    private void attemptSpawnTerracottaGolem(Level level, BlockPos blockPos, BlockState blockState){
        //clear up any resources
        level.destroyBlock(blockPos, false);
        level.destroyBlock(blockPos.below(), false);
        level.destroyBlock(blockPos.below(2), false);
        //spawn the golem
        TerracottaGolemEntity terracottaGolem = SGEntities.TERRACOTTA_GOLEM.get().create(level);
        if (terracottaGolem != null) {
            // Golem faces the way the pumpkin faced.
            float yaw = summonedGolemRotationHelper(blockState);
            spawnGolem(level, terracottaGolem, yaw, blockPos, 0.5, 2, 0.5);
            for (ServerPlayer serverplayer : level.getEntitiesOfClass(
                    ServerPlayer.class, terracottaGolem.getBoundingBox().inflate(5.0D))) {
                CriteriaTriggers.SUMMONED_ENTITY.trigger(serverplayer, terracottaGolem);
            }
        }
    }

    private void attemptSpawnClayGolem(Level level, BlockPos blockPos, BlockState blockState){
        //clear up any resources
        level.destroyBlock(blockPos, false);
        level.destroyBlock(blockPos.below(), false);
        level.destroyBlock(blockPos.below(2), false);
        //spawn the golem
        ClayGolemEntity clayGolem = SGEntities.CLAY_GOLEM.get().create(level);
        if (clayGolem != null) {
            float yaw = summonedGolemRotationHelper(blockState);
            spawnGolem(level, clayGolem, yaw, blockPos, 0.5, 2, 0.5);
            for (ServerPlayer serverplayer : level.getEntitiesOfClass(
                    ServerPlayer.class, clayGolem.getBoundingBox().inflate(5.0D))) {
                CriteriaTriggers.SUMMONED_ENTITY.trigger(serverplayer, clayGolem);
            }
        }
    }

    private void attemptSpawnGoldGolem(Level level, BlockPos blockPos){
        goldHandler(level, blockPos);
    }

    private void attemptSpawnDiamondGolem(Level level, BlockPos blockPos){
        diamondHandler(level, blockPos);
    }

    /**
     * Removes the pumpkin plus seven emerald blocks below it, then stacks chest on legs and head
     * on chest.
     */
    private void attemptSpawnEmeraldGolem(Level level, BlockPos blockPos, BlockState blockState){
        //clear up any resources
        level.destroyBlock(blockPos, false);
        level.destroyBlock(blockPos.below(), false);
        level.destroyBlock(blockPos.below(2), false);
        level.destroyBlock(blockPos.below(3), false);
        level.destroyBlock(blockPos.below(4), false);
        level.destroyBlock(blockPos.below(5), false);
        level.destroyBlock(blockPos.below(6), false);
        //spawn the golem
        EmeraldGolemLegsEntity emeraldGolemLegs = SGEntities.EMERALD_GOLEM_LEGS.get().create(level);
        EmeraldGolemChestEntity emeraldGolemChest = SGEntities.EMERALD_GOLEM_CHEST.get().create(level);
        EmeraldGolemHeadEntity emeraldGolemHead = SGEntities.EMERALD_GOLEM_HEAD.get().create(level);
        if (emeraldGolemLegs != null && emeraldGolemChest != null && emeraldGolemHead != null) {
            float yaw = summonedGolemRotationHelper(blockState);

            // Each part stores the UUIDs of the other two so the set can find itself again; UUIDs
            // exist before spawning, so linking works here.
            emeraldGolemLegs.setMyEmeraldGolemHeadUUID(emeraldGolemHead.getUUID());
            emeraldGolemLegs.setMyEmeraldGolemChestUUID(emeraldGolemChest.getUUID());
            emeraldGolemLegs.setSittingYaw(yaw);

            emeraldGolemChest.setMyEmeraldGolemHeadUUID(emeraldGolemHead.getUUID());
            emeraldGolemChest.setMyEmeraldGolemLegsUUID(emeraldGolemLegs.getUUID());
            emeraldGolemChest.startRiding(emeraldGolemLegs);

            emeraldGolemHead.setMyEmeraldGolemChestUUID(emeraldGolemChest.getUUID());
            emeraldGolemHead.setMyEmeraldGolemLegsUUID(emeraldGolemLegs.getUUID());
            emeraldGolemHead.startRiding(emeraldGolemChest);

            // Legs stand lowest at 6 below, chest at 4, head at 2.
            spawnGolem(level, emeraldGolemLegs, yaw, blockPos, 0.5, 6, 0.5);
            spawnGolem(level, emeraldGolemChest, yaw, blockPos, 0.5, 4, 0.5);
            spawnGolem(level, emeraldGolemHead, yaw, blockPos, 0.5, 2, 0.5);

            for (ServerPlayer serverplayer : level.getEntitiesOfClass(
                    ServerPlayer.class, emeraldGolemLegs.getBoundingBox().inflate(5.0D))) {
                // Only the legs entity is reported as the summoned entity.
                CriteriaTriggers.SUMMONED_ENTITY.trigger(serverplayer, emeraldGolemLegs);
            }
        }
    }

    /**
     * Maps pumpkin facing to yaw: north 180, east -90, west 90, south 0.
     */
    private float summonedGolemRotationHelper(BlockState blockState){
        Direction dir = blockState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        float yaw;
        switch (dir) {
            case NORTH -> yaw = 180;
            case EAST -> yaw = -90;
            case WEST -> yaw = 90;
            default -> yaw = 0;
        }
        return yaw;
    }

    /**
     * offsetY is subtracted, so offsetY 2 places the golem two blocks below the pumpkin, centred with
     * 0.5 offsets.
     */
    private void spawnGolem(Level level, AbstractSpecialGolem golem, float yaw, BlockPos blockPos, double offsetX, double offsetY, double offsetZ){
        golem.moveTo(blockPos.getX() + offsetX,
                blockPos.getY() - offsetY,
                blockPos.getZ() + offsetZ,
                yaw, 0.0F);
        golem.setYBodyRot(yaw);
        golem.setYHeadRot(yaw);
        // Marks the golem as built by hand rather than spawned naturally.
        golem.setIfCarvedPumpkinUsed(true);
        level.addFreshEntity(golem);
    }


    private boolean findTerracottaPattern(Level level, BlockPos pos) {
        return (level.getBlockState(pos.below()).is(BlockTags.TERRACOTTA) &&
                level.getBlockState(pos.below(2)).is(BlockTags.TERRACOTTA)
        );
    }

    private boolean findClayPattern(Level level, BlockPos pos) {
        return (level.getBlockState(pos.below()).is(Blocks.CLAY) &&
                level.getBlockState(pos.below(2)).is(Blocks.CLAY)
        );
    }

    private boolean findEmeraldPattern(Level level, BlockPos pos) {
        // below() and below(1) are the same block, so this checks six blocks from one to six
        // below.
        return (level.getBlockState(pos.below()).is(Blocks.EMERALD_BLOCK)
                && level.getBlockState(pos.below(1)).is(Blocks.EMERALD_BLOCK)
                && level.getBlockState(pos.below(2)).is(Blocks.EMERALD_BLOCK)
                && level.getBlockState(pos.below(3)).is(Blocks.EMERALD_BLOCK)
                && level.getBlockState(pos.below(4)).is(Blocks.EMERALD_BLOCK)
                && level.getBlockState(pos.below(5)).is(Blocks.EMERALD_BLOCK)
                && level.getBlockState(pos.below(6)).is(Blocks.EMERALD_BLOCK)
        );
    }



















    ////////////////////////////////////
    //////////  GOLD CODE  /////////////
    ////////////////////////////////////
    private void goldHandler(Level level, BlockPos pos) {
        // Tries four 2x2x2 gold cubes under the pumpkin, each with the pumpkin above a different
        // corner, and spawns on the first fully gold one.
        boolean found = false;
        int found_blocks = 0;

        int sx = 0, sy = 0, sz = 0;
        int ox = 0, oy = 0, oz = 0; //origin relative to pumpkin location

        List<BlockPos> toBeDestroyedBlocks = new ArrayList<>(); //Pre-populated values on Gold Golem, can be removed like queue
        int position = 0; //0-front_left, 1-front_right, 2-back_right, 3-back_left

        for(int p = 0; p < 4; p++) {

            // Count and list reset per placement so blocks from a failed cube are never destroyed.
            found_blocks = 0; //reset before next position

            toBeDestroyedBlocks.clear();

            if (position == 0) { //front_left                                                       //DATA-ONLY PART
                ox = 0; oy = -2; oz = 0;
            } else if (position == 1) { //front_right
                ox = -1; oy = -2; oz = 0;
            } else if (position == 2) { //back_right
                ox = -1; oy = -2; oz = -1;
            } else if (position == 3) { //back_left
                ox = 0; oy = -2; oz = -1;
            }

            sx = ox; //realign static xyz

            for(int x = 0; x < 2; x++) { //Each position is stupidly forced to be a 2x2x2
                sy = oy; //realign static y

                for(int y = 0; y < 2; y++) {
                    sz = oz; //realign static z

                    for(int z = 0; z < 2; z++) {
                        // Cube spans y from 2 below to 1 below the pumpkin; x and z start at the
                        // placement offset.
                        if (level.getBlockState(BlockPos.containing(pos.getX()+sx, pos.getY()+sy, pos.getZ()+sz)).is(Blocks.GOLD_BLOCK)){

                            toBeDestroyedBlocks.add(BlockPos.containing(pos.getX()+sx, pos.getY()+sy, pos.getZ()+sz)); //keep a list of all the relative blocks about to be destroyed

                            found_blocks++;
                        }
                        sz++;
                    }
                    sy++;
                }
                sx++;
            }

            // All 8 blocks must be gold; partial cubes never spawn.
            if (found_blocks == 8) { found = true; } //Simply check if 8 actually gold blocks exist. No need for advanced cases at this time.

            if (found) { break; } //Stop the position variable if proper blocks are found

            // Position mirrors p until a match, so after the loop it names the matching placement.
            position++; //position must always increase regardless of the existance of a golem
        }

        if (found) { //must be exact, so the player doesn't "accidentally" make one
            level.destroyBlock(pos, false);

            // The list holds exactly the 8 matching blocks here, so removing 8 entries empties it.
            for(int i = 0; i < 8; i++){ //destroy all blocks not including the pumpkin
                level.destroyBlock(toBeDestroyedBlocks.getFirst(), false);
                toBeDestroyedBlocks.removeFirst();
            }

            GoldGolemEntity goldGolem = SGEntities.GOLD_GOLEM.get().create(level);
            if (goldGolem != null) {
                float yaw = 0;

                double golemPosX = 0, golemPosY = 0, golemPosZ = 0;
                // Golem goes to the cube's corner under the pumpkin column, two blocks down, yawed
                // diagonally across the cube.
                if (position == 0) { //front_left
                    yaw = 135.0F; golemPosX = pos.getX() +1; golemPosY = pos.getY() -2; golemPosZ = pos.getZ() +1;
                } else if (position == 1) { //front_right
                    yaw = -135.0F; golemPosX = pos.getX() -0; golemPosY = pos.getY() -2; golemPosZ = pos.getZ() +1;
                } else if (position == 2) { //back_right
                    yaw = -45.0F; golemPosX = pos.getX() -0; golemPosY = pos.getY() -2; golemPosZ = pos.getZ() -0;
                } else if (position == 3) { //back_left
                    yaw = 45.0F; golemPosX = pos.getX() +1; golemPosY = pos.getY() -2; golemPosZ = pos.getZ() -0;
                }

                goldGolem.moveTo(golemPosX, golemPosY, golemPosZ, yaw, 0.0F);

                goldGolem.setYBodyRot(yaw);
                goldGolem.setYHeadRot(yaw);
                goldGolem.setIfCarvedPumpkinUsed(true); //to skip the check if this spawned naturally
                level.addFreshEntity(goldGolem);
                for (ServerPlayer serverplayer : level.getEntitiesOfClass(
                        ServerPlayer.class, goldGolem.getBoundingBox().inflate(5.0D))) {
                    CriteriaTriggers.SUMMONED_ENTITY.trigger(serverplayer, goldGolem);
                }
            }
        }
    }


    ////////////////////////////////////
    ////////  DIAMOND CODE  ////////////
    ////////////////////////////////////
    private void diamondHandler(Level level, BlockPos pos) {
        // Tries four 2x3 or 3x2 footprints of diamond, four blocks tall, below the pumpkin and
        // spawns on the first fully diamond one.
        boolean found = false;
        int found_blocks = 0;

        int sx = 0, sy = 0, sz = 0;
        int ox = 0, oy = 0, oz = 0; //origin relative to pumpkin location

        // align 0 gives 2 wide in x and 3 in z; align 1 gives 3 in x and 2 in z.
        int align = 0; //: Used to modify (xyz) based on how golem is facing.

        List<BlockPos> toBeDestroyedBlocks = new ArrayList<>(); //Pre-populated values on Diamond Golem, can be removed like queue
        int position = 0; //0 = dissimilar LR, 1 = dissimilar TB, 2 = similar LR, 3 = similar TB

        for(int p = 0; p < 4; p++) {

            found_blocks = 0; //reset before next position

            toBeDestroyedBlocks.clear();

            if (position == 0) { //dissimilar LR                                                     //DATA-ONLY PART
                ox = 0; oy = -4; oz = -1; align = 0;
            } else if (position == 1) { //dissimilar TB
                ox = -1; oy = -4; oz = -1; align = 0;
            } else if (position == 2) { //similar LR
                ox = -1; oy = -4; oz = -1; align = 1;
            } else if (position == 3) { //similar TB
                ox = -1; oy = -4; oz = 0; align = 1;
            }

            sx = ox; //realign static xyz

            // Either way the box holds 24 blocks: 2x4x3 or 3x4x2.
            for(int x = 0; x < 2 + align; x++) { //Each position is stupidly forced to be either a 2x4x3 or a 3x4x2
                sy = oy; //realign static y

                for(int y = 0; y < 4; y++) {
                    sz = oz; //realign static z

                    // y runs from 4 below to 1 below the pumpkin.
                    for(int z = 0; z < 3 - align; z++) {
                        if (level.getBlockState(BlockPos.containing(pos.getX()+sx, pos.getY()+sy, pos.getZ()+sz)).is(Blocks.DIAMOND_BLOCK)){

                            toBeDestroyedBlocks.add(BlockPos.containing(pos.getX()+sx, pos.getY()+sy, pos.getZ()+sz)); //keep a list of all the relative blocks about to be destroyed

                            found_blocks++;
                        }
                        sz++;
                    }
                    sy++;
                }
                sx++;
            }

            // All 24 must be diamond before anything is destroyed.
            if (found_blocks == 24) { found = true; } //Simply check if 24 actual diamond blocks exist. No need for advanced cases at this time.

            if (found) { break; } //Stop the position variable if proper blocks are found

            position++; //position must always increase regardless of the existance of a golem
        }

        if (found) { //must be exact, so the player doesn't "accidentally" make one
            level.destroyBlock(pos, false);

            // Exactly 24 entries were collected, so this empties the list.
            for(int i = 0; i < 24; i++){ //destroy all blocks not including the pumpkin
                level.destroyBlock(toBeDestroyedBlocks.getFirst(), false);
                toBeDestroyedBlocks.removeFirst();
            }

            DiamondGolemEntity diamondGolem = SGEntities.DIAMOND_GOLEM.get().create(level);
            if (diamondGolem != null) {
                float yaw = 0;

                double golemPosX = 0, golemPosY = 0, golemPosZ = 0;
                // Golem is centred on the 3-block side at the pumpkin's edge and faces along the
                // short axis.
                if (position == 0) { //dissimilar LR
                    yaw = 90.0F; golemPosX = pos.getX() +1; golemPosY = pos.getY() -4; golemPosZ = pos.getZ() +0.5;
                } else if (position == 1) { //dissimilar TB
                    yaw = -90.0F; golemPosX = pos.getX() -0; golemPosY = pos.getY() -4; golemPosZ = pos.getZ() +0.5;
                } else if (position == 2) { //similar LR
                    yaw = 0.0F; golemPosX = pos.getX() +0.5; golemPosY = pos.getY() -4; golemPosZ = pos.getZ() -0;
                } else if (position == 3) { //similar TB
                    yaw = 180.0F; golemPosX = pos.getX() +0.5; golemPosY = pos.getY() -4; golemPosZ = pos.getZ() +1;
                }

                diamondGolem.moveTo(golemPosX, golemPosY, golemPosZ, yaw, 0.0F);

                diamondGolem.setYBodyRot(yaw);
                diamondGolem.setYHeadRot(yaw);
                diamondGolem.setIfCarvedPumpkinUsed(true); //to skip the check if this spawned naturally
                level.addFreshEntity(diamondGolem);
                for (ServerPlayer serverplayer : level.getEntitiesOfClass(
                        ServerPlayer.class, diamondGolem.getBoundingBox().inflate(5.0D))) {
                    CriteriaTriggers.SUMMONED_ENTITY.trigger(serverplayer, diamondGolem);
                }
            }
        }
    }

}
