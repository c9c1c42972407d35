/*
 * Defines a horizontally facing pumpkin block that turns a matching structure into a golem when a
 * player places it on the server. setPlacedBy tries patterns in a fixed priority, each gated by
 * its own server config flag. The terracotta, clay, snow and iron column checks return after
 * spawning; then the gold, diamond and emerald structures are each tried. Every spawn path removes
 * the pumpkin and the structure blocks without drops and creates the entity from its registered
 * type. It then places the entity with a yaw taken from the block facing or the matched rotation,
 * makes the placing player its owner and fires the vanilla summoned-entity criterion.
 */
package com.elteria.special_golems.block;

import com.elteria.special_golems.SGServerConfig;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class LaslemPumpkinBlock extends HorizontalDirectionalBlock {
    /**
     * simpleCodec builds the block from its Properties alone, which matches the one-argument
     * constructor; codec() returns it.
     */
    public static final MapCodec<LaslemPumpkinBlock> CODEC = simpleCodec(LaslemPumpkinBlock::new);
    /**
     * Same property object as BlockStateProperties.HORIZONTAL_FACING, which
     * summonedGolemRotationHelper reads directly.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public LaslemPumpkinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the fallback; getStateForPlacement sets the real facing.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public MapCodec<? extends LaslemPumpkinBlock> codec() {
        return CODEC;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Turns the block's face back toward the placer: a player looking north gets a
        // south-facing block, which the rotation helper later maps to yaw 0.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this, the FACING setValue calls in the constructor and in placement would throw,
        // since the state would lack the property.
        builder.add(FACING);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // Runs only on the server and only when a player placed the block; any other or null
        // placer summons nothing, and this player becomes the golem's owner.
        if (!level.isClientSide && placer instanceof ServerPlayer serverPlayer) {

            // The column patterns are tried in this order and the first match returns, so a single
            // placement spawns at most one of these four.
            if (SGServerConfig.SERVER.TERRACOTTA_SUMMONING.get() && findTerracottaPattern(level, pos)) {
                attemptSpawnTerracottaGolem(level, pos, state, serverPlayer);
                return;
            }
            if (SGServerConfig.SERVER.CLAY_SUMMONING.get() && findClayPattern(level, pos)) {
                attemptSpawnClayGolem(level, pos, state, serverPlayer);
                return;
            }
            if (SGServerConfig.SERVER.SNOW_SUMMONING.get() && findSnowPattern(level, pos)) {
                attemptSpawnSnowGolem(level, pos, state, serverPlayer);
                return;
            }
            if (SGServerConfig.SERVER.IRON_SUMMONING.get() && findIronPattern(level, pos)) {
                attemptSpawnIronGolem(level, pos, state, serverPlayer);
                return;
            }
            // The gold and diamond handlers do their own search and do nothing when no structure
            // matches. No return is needed among the last three, because gold, diamond and emerald
            // each require the block right under the pumpkin to be their own material, so at most
            // one can match.
            if (SGServerConfig.SERVER.GOLD_SUMMONING.get()) {
                attemptSpawnGoldGolem(level, pos, serverPlayer);
            }
            if (SGServerConfig.SERVER.DIAMOND_SUMMONING.get()) {
                attemptSpawnDiamondGolem(level, pos, serverPlayer);
            }
            if (SGServerConfig.SERVER.EMERALD_SUMMONING.get() && findEmeraldPattern(level, pos)) {
                attemptSpawnEmeraldGolem(level, pos, state, serverPlayer);
            }
        }
    }

    private void attemptSpawnTerracottaGolem(Level level, BlockPos pos, BlockState state, ServerPlayer serverPlayer) {
        // The pumpkin and both column blocks are removed with no drops before the entity is
        // created, so they are consumed even if create returns null.
        level.destroyBlock(pos, false);
        level.destroyBlock(pos.below(), false);
        level.destroyBlock(pos.below(2), false);

        TerracottaGolemEntity golem = SGEntities.TERRACOTTA_GOLEM.get().create(level);
        if (golem != null) {
            float yaw = summonedGolemRotationHelper(state);
            // The X and Z offsets of 0.5 centre the golem on the block column.
            spawnGolem(level, golem, serverPlayer, yaw, pos, 0.5, 2.0, 0.5);
            CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, golem);
        }
    }

    private void attemptSpawnClayGolem(Level level, BlockPos pos, BlockState state, ServerPlayer serverPlayer) {
        level.destroyBlock(pos, false);
        level.destroyBlock(pos.below(), false);
        level.destroyBlock(pos.below(2), false);

        ClayGolemEntity golem = SGEntities.CLAY_GOLEM.get().create(level);
        if (golem != null) {
            float yaw = summonedGolemRotationHelper(state);
            spawnGolem(level, golem, serverPlayer, yaw, pos, 0.5, 2.0, 0.5);
            CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, golem);
        }
    }

    private void attemptSpawnSnowGolem(Level level, BlockPos pos, BlockState state, ServerPlayer serverPlayer) {
        level.destroyBlock(pos, false);
        level.destroyBlock(pos.below(), false);
        level.destroyBlock(pos.below(2), false);

        SnowGolemSpecialEntity golem = SGEntities.SNOW_GOLEM.get().create(level);
        if (golem != null) {
            float yaw = summonedGolemRotationHelper(state);
            spawnGolem(level, golem, serverPlayer, yaw, pos, 0.5, 2.0, 0.5);
            CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, golem);
        }
    }

    private void attemptSpawnIronGolem(Level level, BlockPos pos, BlockState state, ServerPlayer serverPlayer) {
        level.destroyBlock(pos, false);
        level.destroyBlock(pos.below(), false);
        level.destroyBlock(pos.below(2), false);

        // Only the stem has been destroyed, so the arm blocks can still be read. If both the north
        // and south neighbours are iron, that pair is taken; otherwise it is the east-west pair
        // that findIronPattern matched. When both pairs are iron, only the north-south pair is
        // removed.
        boolean northSided = level.getBlockState(pos.below().north()).is(Blocks.IRON_BLOCK) && level.getBlockState(pos.below().south()).is(Blocks.IRON_BLOCK);
        if (northSided) {
            level.destroyBlock(pos.below().north(), false);
            level.destroyBlock(pos.below().south(), false);
        } else {
            level.destroyBlock(pos.below().east(), false);
            level.destroyBlock(pos.below().west(), false);
        }

        IronGolemSpecialEntity golem = SGEntities.IRON_GOLEM.get().create(level);
        if (golem != null) {
            float yaw = summonedGolemRotationHelper(state);
            spawnGolem(level, golem, serverPlayer, yaw, pos, 0.5, 2.0, 0.5);
            CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, golem);
        }
    }

    private void attemptSpawnGoldGolem(Level level, BlockPos pos, ServerPlayer serverPlayer) {
        goldHandler(level, pos, serverPlayer);
    }

    private void attemptSpawnDiamondGolem(Level level, BlockPos pos, ServerPlayer serverPlayer) {
        diamondHandler(level, pos, serverPlayer);
    }

    private void attemptSpawnEmeraldGolem(Level level, BlockPos pos, BlockState state, ServerPlayer serverPlayer) {
        // Removes the pumpkin plus the six blocks below it, which is exactly the column
        // findEmeraldPattern checked.
        level.destroyBlock(pos, false);
        level.destroyBlock(pos.below(), false);
        level.destroyBlock(pos.below(2), false);
        level.destroyBlock(pos.below(3), false);
        level.destroyBlock(pos.below(4), false);
        level.destroyBlock(pos.below(5), false);
        level.destroyBlock(pos.below(6), false);

        EmeraldGolemLegsEntity emeraldGolemLegs = SGEntities.EMERALD_GOLEM_LEGS.get().create(level);
        EmeraldGolemChestEntity emeraldGolemChest = SGEntities.EMERALD_GOLEM_CHEST.get().create(level);
        EmeraldGolemHeadEntity emeraldGolemHead = SGEntities.EMERALD_GOLEM_HEAD.get().create(level);
        // All three parts must be created; if any create returns null nothing spawns, though the
        // blocks are already gone.
        if (emeraldGolemLegs != null && emeraldGolemChest !=null && emeraldGolemHead != null) {
            float yaw = summonedGolemRotationHelper(state);

            // Each part stores the UUIDs of the other two, linking the three entities as one
            // golem.
            emeraldGolemLegs.setMyEmeraldGolemHeadUUID(emeraldGolemHead.getUUID());
            emeraldGolemLegs.setMyEmeraldGolemChestUUID(emeraldGolemChest.getUUID());
            emeraldGolemLegs.setSittingYaw(yaw);

            emeraldGolemChest.setMyEmeraldGolemHeadUUID(emeraldGolemHead.getUUID());
            emeraldGolemChest.setMyEmeraldGolemLegsUUID(emeraldGolemLegs.getUUID());
            // The chest rides the legs and the head rides the chest, stacking the parts; riding is
            // set before any of them is added to the level.
            emeraldGolemChest.startRiding(emeraldGolemLegs);

            emeraldGolemHead.setMyEmeraldGolemChestUUID(emeraldGolemChest.getUUID());
            emeraldGolemHead.setMyEmeraldGolemLegsUUID(emeraldGolemLegs.getUUID());
            emeraldGolemHead.startRiding(emeraldGolemChest);

            // Y offsets 6, 4 and 2 put the legs at the bottom of the seven-high column, the chest
            // two blocks up and the head two more, all centred.
            spawnGolem(level, emeraldGolemLegs, serverPlayer, yaw, pos, 0.5, 6.0, 0.5);
            spawnGolem(level, emeraldGolemChest, serverPlayer, yaw, pos, 0.5, 4.0, 0.5);
            spawnGolem(level, emeraldGolemHead, serverPlayer, yaw, pos, 0.5, 2.0, 0.5);
            // The summoned-entity criterion fires once, with the legs as the summoned entity.
            CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, emeraldGolemLegs);
        }
    }

    /**
     * Maps the block facing to an entity yaw where 0 looks south, 90 west, 180 north and -90 east,
     * so the golem looks where the pumpkin's face points; for example, a north-facing pumpkin
     * gives 180.
     */
    private float summonedGolemRotationHelper(BlockState state) {
        Direction dir = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        float yaw = 0.0F;
        switch (dir) {
            case NORTH:
                yaw = 180.0F;
                break;
            case SOUTH:
                yaw = 0.0F;
                break;
            case WEST:
                yaw = 90.0F;
                break;
            case EAST:
                yaw = -90.0F;
        }
        return yaw;
    }

    /**
     * The offsets are added on X and Z but subtracted on Y; offsetY 2.0 puts the golem's feet two
     * blocks under the pumpkin, on the bottom block of a three-high column.
     */
    private void spawnGolem(Level level, AbstractSpecialGolem golem, ServerPlayer serverPlayer, float yaw, BlockPos blockPos, double offsetX, double offsetY, double offsetZ) {
        golem.moveTo(blockPos.getX() + offsetX, blockPos.getY() - offsetY, blockPos.getZ() + offsetZ, yaw, 0.0F);
        // Body and head get the same yaw as moveTo, so all three start aligned.
        golem.setYBodyRot(yaw);
        golem.setYHeadRot(yaw);
        // Ownership is recorded before the entity enters the level.
        golem.setOwnerUUID(serverPlayer.getUUID());
        level.addFreshEntity(golem);
    }

    private boolean findTerracottaPattern(Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(BlockTags.TERRACOTTA) && level.getBlockState(pos.below(2)).is(BlockTags.TERRACOTTA);
    }

    private boolean findClayPattern(Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.CLAY) && level.getBlockState(pos.below(2)).is(Blocks.CLAY);
    }

    private boolean findSnowPattern(Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.SNOW_BLOCK) && level.getBlockState(pos.below(2)).is(Blocks.SNOW_BLOCK);
    }

    private boolean findIronPattern(Level level, BlockPos pos) {
        // Needs two iron blocks under the pumpkin plus a pair of arms beside the upper one, either
        // north and south or east and west of it.
        boolean foundStem = level.getBlockState(pos.below()).is(Blocks.IRON_BLOCK) && level.getBlockState(pos.below(2)).is(Blocks.IRON_BLOCK);

        if (foundStem && level.getBlockState(pos.below().north()).is(Blocks.IRON_BLOCK) && level.getBlockState(pos.below().south()).is(Blocks.IRON_BLOCK)) {
            return true;
        } else if (foundStem && level.getBlockState(pos.below().east()).is(Blocks.IRON_BLOCK) && level.getBlockState(pos.below().west()).is(Blocks.IRON_BLOCK)) {
            return true;
        } else {
            return false;
        }
    }

    // Checks every block of the column below the pumpkin one by one
    private boolean findEmeraldPattern(Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.EMERALD_BLOCK) &&
                level.getBlockState(pos.below(1)).is(Blocks.EMERALD_BLOCK) &&
                level.getBlockState(pos.below(2)).is(Blocks.EMERALD_BLOCK) &&
                level.getBlockState(pos.below(3)).is(Blocks.EMERALD_BLOCK) &&
                level.getBlockState(pos.below(4)).is(Blocks.EMERALD_BLOCK) &&
                level.getBlockState(pos.below(5)).is(Blocks.EMERALD_BLOCK) &&
                level.getBlockState(pos.below(6)).is(Blocks.EMERALD_BLOCK);
    }

    /**
     * Searches the four 2x2x2 cubes that can contain the column under the pumpkin, with the
     * pumpkin above one corner column of the cube. The first cube made entirely of gold blocks is
     * consumed and becomes a gold golem.
     */
    private void goldHandler(Level level, BlockPos pos, ServerPlayer serverPlayer) {
        boolean found = false;
        int found_blocks = 0;
        // Search coordinates
        int sx = 0;
        int sy = 0;
        int sz = 0;
        // Offset coordinates
        int ox = 0;
        int oy = 0;
        int oz = 0;
        // Create a list to keep track of what will need to be destroyed
        List<BlockPos> toBeDestroyedBlocks = new ArrayList<>();

        int position = 0;
        // Each pass resets the count and the collected list, so a partly gold cube leaves nothing
        // behind for the next rotation.
        for (int i = 0; i < 4; i++) {
            found_blocks = 0;
            toBeDestroyedBlocks.clear();
            // Rotate 0 default, 1 rotated 90 degrees, 2 rotated 180 degrees, 3 rotated 270 degrees;
            if (position == 0) {
                ox = 0;
                oy = -2;
                oz = 0;
            } else if (position == 1) {
                ox = -1;
                oy = -2;
                oz = 0;
            } else if (position == 2) {
                ox = -1;
                oy = -2;
                oz = -1;
            } else if (position == 3) {
                ox = 0;
                oy = -2;
                oz = -1;
            }

            // The nested loops take two steps on each axis from the start offset; for position 0
            // that covers x and z from 0 to 1 and y from -2 to -1 relative to the pumpkin.
            sx = ox;
            for (int x = 0; x < 2; x++) {
                sy = oy;
                for (int y = 0; y < 2; y++) {
                    sz = oz;
                    for (int z = 0; z < 2; z++) {
                        if (level.getBlockState(BlockPos.containing(pos.getX() + sx, pos.getY() + sy, pos.getZ() + sz)).is(Blocks.GOLD_BLOCK)) {
                            toBeDestroyedBlocks.add(BlockPos.containing(pos.getX() + sx, pos.getY() + sy, pos.getZ() + sz));
                            found_blocks += 1;
                        }
                        sz += 1;
                    }
                    sy += 1;
                }
                sx += 1;
            }

            // All eight cells must be gold; any other block fails this rotation.
            if (found_blocks == 8) {
                found = true;
            }

            if (found == true) {
                break;
            }
            // The break comes before this increment, so on a match position keeps the matched
            // rotation; with no match it ends at 4 and found stays false.
            position += 1;
        }

        if (found == true) {
            level.destroyBlock(pos, false);

            // On a match the list holds exactly the eight gold positions, so this empties it.
            for (int i = 0; i < 8; i++) {
                level.destroyBlock(toBeDestroyedBlocks.getFirst(), false);
                toBeDestroyedBlocks.removeFirst();
            }

            GoldGolemEntity golem = SGEntities.GOLD_GOLEM.get().create(level);
            if (golem != null) {
                float yaw = 0.0F;
                double golemPosX = 0.0;
                double golemPosY = 0.0;
                double golemPosZ = 0.0;
                // The golem stands at the centre of the matched cube's 2x2 footprint, on its
                // bottom layer, turned diagonally toward the pumpkin's corner. For position 0 the
                // cube spans blocks pos to pos+1 on X and Z, so the centre is pos+1, and yaw 135
                // looks toward -X and -Z, back at the pumpkin column.
                if (position == 0) {
                    yaw = 135.0F;
                    golemPosX = (double)pos.getX() + 1;
                    golemPosY = (double)pos.getY() - 2;
                    golemPosZ = (double)pos.getZ() + 1;
                } else if (position == 1) {
                    yaw = -135.0F;
                    golemPosX = (double)pos.getX();
                    golemPosY = (double)pos.getY() - 2;
                    golemPosZ = (double)pos.getZ() + 1;
                } else if (position == 2) {
                    yaw = -45.0F;
                    golemPosX = (double)pos.getX();
                    golemPosY = (double)pos.getY() - 2;
                    golemPosZ = (double)pos.getZ();
                } else if (position == 3) {
                    yaw = 45.0F;
                    golemPosX = (double)pos.getX() + 1;
                    golemPosY = (double)pos.getY() - 2;
                    golemPosZ = (double)pos.getZ();
                }
                golem.moveTo(golemPosX, golemPosY, golemPosZ, yaw, 0.0F);
                golem.setYBodyRot(yaw);
                golem.setYHeadRot(yaw);
                golem.setOwnerUUID(serverPlayer.getUUID());
                level.addFreshEntity(golem);
                CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, golem);
            }
        }
    }

    /**
     * Runs the same search as goldHandler, but for a solid diamond slab four high under the
     * pumpkin. The slab is two deep and three wide, with the pumpkin above the middle column of
     * one three-wide face.
     */
    private void diamondHandler(Level level, BlockPos pos, ServerPlayer serverPlayer) {
        boolean found = false;
        int found_blocks = 0;
        // Search coordinates
        int sx = 0;
        int sy = 0;
        int sz = 0;
        // Offset coordinates
        int ox = 0;
        int oy = 0;
        int oz = 0;
        // Loop helpers
        int alternate = 0;
        // Create a list to keep track of what will need to be destroyed
        List<BlockPos> toBeDestroyedBlocks = new ArrayList<>();

        int position = 0;
        for (int i = 0; i < 4; i++) {
            found_blocks = 0;
            toBeDestroyedBlocks.clear();
            // Rotate 0 default, 1 rotated 90 degrees, 2 rotated 180 degrees, 3 rotated 270 degrees;
            if (position == 0) {
                ox = 0;
                oy = -4;
                oz = -1;
                alternate = 0;
            } else if (position == 1) {
                ox = -1;
                oy = -4;
                oz = -1;
                alternate = 0;
            } else if (position == 2) {
                ox = -1;
                oy = -4;
                oz = -1;
                alternate = 1;
            } else if (position == 3) {
                ox = -1;
                oy = -4;
                oz = 0;
                alternate = 1;
            }

            sx = ox;
            // With alternate 0 this visits 2 x 4 x 3 cells on X, Y and Z; with 1 it visits 3 x 4 x
            // 2; both come to 24, so rotations 2 and 3 are the first two turned a quarter.
            for (int x = 0; x < 2+alternate; x++) {
                sy = oy;
                for (int y = 0; y < 4; y++) {
                    sz = oz;
                    for (int z = 0; z < 3-alternate; z++) {
                        if (level.getBlockState(BlockPos.containing(pos.getX() + sx, pos.getY() + sy, pos.getZ() + sz)).is(Blocks.DIAMOND_BLOCK)) {
                            toBeDestroyedBlocks.add(BlockPos.containing(pos.getX() + sx, pos.getY() + sy, pos.getZ() + sz));
                            found_blocks += 1;
                        }
                        sz += 1;
                    }
                    sy += 1;
                }
                sx += 1;
            }

            // Every one of the 24 cells must be diamond.
            if (found_blocks == 24) {
                found = true;
            }

            if (found == true) {
                break;
            }
            position += 1;
        }

        if (found == true) {
            level.destroyBlock(pos, false);

            // Here the list holds exactly the 24 matched positions.
            for (int i = 0; i < 24; i++) {
                level.destroyBlock(toBeDestroyedBlocks.getFirst(), false);
                toBeDestroyedBlocks.removeFirst();
            }

            DiamondGolemEntity golem = SGEntities.DIAMOND_GOLEM.get().create(level);
            if (golem != null) {
                float yaw = 0.0F;
                double golemPosX = 0.0;
                double golemPosY = 0.0;
                double golemPosZ = 0.0;
                // Each case centres the golem on the slab's footprint at its bottom layer and
                // faces it toward the pumpkin's side. For position 0 the slab spans X from pos to
                // pos+1 and Z from pos-1 to pos+1, so the centre is (x+1, z+0.5), and yaw 90 looks
                // toward -X, where the pumpkin column is.
                if (position == 0) {
                    yaw = 90.0F;
                    golemPosX = (double)pos.getX() + 1;
                    golemPosY = (double)pos.getY() - 4;
                    golemPosZ = (double)pos.getZ() + 0.5;
                } else if (position == 1) {
                    yaw = -90.0F;
                    golemPosX = (double)pos.getX();
                    golemPosY = (double)pos.getY() - 4;
                    golemPosZ = (double)pos.getZ() + 0.5;
                } else if (position == 2) {
                    yaw = 0.0F;
                    golemPosX = (double)pos.getX() + 0.5;
                    golemPosY = (double)pos.getY() - 4;
                    golemPosZ = (double)pos.getZ();
                } else if (position == 3) {
                    yaw = 180.0F;
                    golemPosX = (double)pos.getX() + 0.5;
                    golemPosY = (double)pos.getY() - 4;
                    golemPosZ = (double)pos.getZ() + 1;
                }
                golem.moveTo(golemPosX, golemPosY, golemPosZ, yaw, 0.0F);
                golem.setYBodyRot(yaw);
                golem.setYHeadRot(yaw);
                golem.setOwnerUUID(serverPlayer.getUUID());
                level.addFreshEntity(golem);
                CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, golem);
            }
        }
    }
}
