/*
 * Checks how golems are created from block patterns and spawn eggs. A pattern is built under a
 * spot, the player places the pumpkin item on it (or a carved pumpkin is set directly), and the
 * test then finds the single golem near the spot. It checks the golem's type, position, yaw,
 * owner, carved flag, the cleared blocks and the summoned-entity criterion. Each site comes from
 * at(kind), 20 blocks apart on x. Further cases cover broken patterns, the per-kind switches,
 * placement without a player, the carved-pumpkin setting and the linked three-part emerald golem.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import com.elteria.special_golems.block.SGBlocks;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.item.SGItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class SummoningTest extends GolemTestBase {
    /**
     * Short alias for the server config values that the tests switch.
     */
    private static final SGServerConfig.Server S = SGServerConfig.SERVER;
    // kinds: 0 terracotta, 1 clay, 2 snow, 3 iron, 4 gold, 5 diamond, 6 emerald
    private static final List<ModConfigSpec.ConfigValue<Boolean>> SWITCH = List.of(S.TERRACOTTA_SUMMONING, S.CLAY_SUMMONING,
            S.SNOW_SUMMONING, S.IRON_SUMMONING, S.GOLD_SUMMONING, S.DIAMOND_SUMMONING, S.EMERALD_SUMMONING);

    /**
     * Gives a site's pumpkin spot at y=68, with 20 blocks between sites on x; for example, 3 gives
     * (60, 68, 0).
     */
    private static BlockPos at(int kind) {
        return new BlockPos(kind * 20, 68, 0);
    }

    /** The pattern of a kind under the pumpkin spot p (gold/diamond in their first orientation). */
    private void build(int kind, BlockPos p) {
        // The two-block columns fill y 66 and 67 under the spot, and the emerald column runs six
        // blocks up from y 62.
        switch (kind) {
            case 0 -> column(p.below(2), 2, Blocks.RED_TERRACOTTA);
            case 1 -> column(p.below(2), 2, Blocks.CLAY);
            case 2 -> column(p.below(2), 2, Blocks.SNOW_BLOCK);
            // Iron adds arms east and west of the upper block, making a T.
            case 3 -> { column(p.below(2), 2, Blocks.IRON_BLOCK); set(p.below().east(), Blocks.IRON_BLOCK); set(p.below().west(), Blocks.IRON_BLOCK); }
            // Gold is a 2×2×2 cube covering x and z from +0 to +1 of the spot, at y 66 to 67.
            case 4 -> box(p, 0, 0, 2, 2, 2, Blocks.GOLD_BLOCK);
            // Diamond is 2 wide on x, 3 deep on z from -1 to +1, and 4 tall from y 64 to 67.
            case 5 -> box(p, 0, -1, 2, 3, 4, Blocks.DIAMOND_BLOCK);
            default -> column(p.below(6), 6, Blocks.EMERALD_BLOCK);
        }
    }

    /** Blocks x in [p.x+dx, +w), z in [p.z+dz, +d), y in [p.y-h, p.y). */
    private void box(BlockPos p, int dx, int dz, int w, int d, int h, Block b) {
        // y counts from 1, so the box ends just under the spot. For example, box(p, 0, -1, 2, 3,
        // 4) fills x p.x..p.x+1, z p.z-1..p.z+1 and y p.y-4..p.y-1.
        for (int x = 0; x < w; x++) for (int y = 1; y <= h; y++) for (int z = 0; z < d; z++) set(p.offset(dx + x, -y, dz + z), b);
    }

    private void pumpkin(BlockPos p, float look) {
        // The yaw is set before the pumpkin is used, and the golem's facing follows it.
        player.setYRot(look);
        useOnTop(player, SGItems.LASLEM_PUMPKIN.get(), p);
    }

    /** The one golem of that class within 4 blocks of p. */
    private <T extends Entity> T near(Class<T> type, BlockPos p) {
        // Fails unless exactly one entity of the class is in the search box, so both a stray golem
        // and a missing one show up here.
        List<T> found = level.getEntitiesOfClass(type, around(p));
        assertEquals(1, found.size(), type.getSimpleName() + " near " + p);
        return found.get(0);
    }

    private static AABB around(BlockPos p) {
        // For p = (20, 68, 0) the box spans x 16..25, y 60..77 and z -4..5, which reaches the
        // emerald legs six blocks down.
        return new AABB(p.getX() - 4, p.getY() - 8, p.getZ() - 4, p.getX() + 5, p.getY() + 9, p.getZ() + 5);
    }

    private static void placed(Entity e, double x, double y, double z, float yaw) {
        // Positions are compared to within 1e-6 and yaw to within 1e-4.
        assertEquals(x, e.getX(), 1e-6);
        assertEquals(y, e.getY(), 1e-6);
        assertEquals(z, e.getZ(), 1e-6);
        assertEquals(yaw, e.getYRot(), 1e-4);
    }

    private void byPlacer(AbstractSpecialGolem g) {
        assertEquals(player.getUUID(), g.getOwnerUUID());
        assertFalse(g.wasCarvedPumpkinUsed());
    }

    private long count(BlockPos min, BlockPos max) {
        // Counts the non-air blocks in the inclusive box from min to max.
        long n = 0;
        for (int x = min.getX(); x <= max.getX(); x++)
            for (int y = min.getY(); y <= max.getY(); y++)
                for (int z = min.getZ(); z <= max.getZ(); z++) if (!level.getBlockState(new BlockPos(x, y, z)).isAir()) n++;
        return n;
    }

    private boolean untouched(BlockPos p, Block below) {
        // True when the pumpkin still stands and the block under it is unchanged, which means no
        // summon used the pattern.
        return level.getBlockState(p).is(SGBlocks.LASLEM_PUMPKIN.get()) && level.getBlockState(p.below()).is(below);
    }

    @Test
    void columnGolemsAreOwnedAndFaceThePlacer() {
        // Each golem faces the placer: its yaw is the look plus 180, wrapped into (-180, 180], so
        // look 90 gives -90.
        float[] look = {0, 90, 180}, yaw = {180, -90, 0};
        List<Supplier<? extends EntityType<? extends AbstractSpecialGolem>>> types = List.of(SGEntities.TERRACOTTA_GOLEM,
                SGEntities.CLAY_GOLEM, SGEntities.SNOW_GOLEM);
        for (int k = 0; k < 3; k++) {
            BlockPos p = at(k);
            build(k, p);
            pumpkin(p, look[k]);
            AbstractSpecialGolem g = near(AbstractSpecialGolem.class, p);
            assertSame(types.get(k).get(), g.getType());
            // The golem stands at the block centre on x and z, at y 66, the bottom of the column.
            placed(g, p.getX() + 0.5, 66, 0.5, yaw[k]);
            byPlacer(g);
            assertEquals(0, count(p.below(2), p), "pumpkin and column removed");
        }
        // The summoned-entity criterion fires once per summon, three times in all.
        assertEquals(3, player.triggeredCriteria.stream().filter(t -> t == CriteriaTriggers.SUMMONED_ENTITY).count());
    }

    @Test
    void ironGolemTakesNorthSouthArmsFirst() {
        BlockPos p = at(0);
        // Both arm pairs are present, so the test shows which pair is taken when either would
        // complete the T.
        build(3, p);
        set(p.below().north(), Blocks.IRON_BLOCK);
        set(p.below().south(), Blocks.IRON_BLOCK);
        pumpkin(p, -90);
        AbstractSpecialGolem g = near(AbstractSpecialGolem.class, p);
        assertSame(SGEntities.IRON_GOLEM.get(), g.getType());
        placed(g, 0.5, 66, 0.5, 90);
        byPlacer(g);
        assertTrue(fired(player, () -> CriteriaTriggers.SUMMONED_ENTITY));
        // In the 3×3×3 box around the pattern, only the east and west arms remain.
        assertEquals(2, count(p.offset(-1, -2, -1), p.offset(1, 0, 1)), "only the east/west arms stay");
        assertTrue(level.getBlockState(p.below().east()).is(Blocks.IRON_BLOCK));
        // With only east and west arms, the iron golem still forms, and the whole T is removed.
        BlockPos q = at(1);
        build(3, q);
        pumpkin(q, 0);
        assertSame(SGEntities.IRON_GOLEM.get(), near(AbstractSpecialGolem.class, q).getType());
        assertEquals(0, count(q.offset(-1, -2, -1), q.offset(1, 0, 1)));
    }

    @Test
    void goldGolemInEachOfTheFourCorners() {
        // Each row is the cube's x and z offset from the spot, which puts the cube in one of the
        // four quadrants around the pumpkin's column.
        int[][] min = {{0, 0}, {-1, 0}, {-1, -1}, {0, -1}};
        // The look stays 0, so the yaw here depends only on the corner used.
        float[] yaw = {135, -135, -45, 45};
        for (int i = 0; i < 4; i++) {
            BlockPos p = at(i);
            box(p, min[i][0], min[i][1], 2, 2, 2, Blocks.GOLD_BLOCK);
            pumpkin(p, 0);
            AbstractSpecialGolem g = near(AbstractSpecialGolem.class, p);
            assertSame(SGEntities.GOLD_GOLEM.get(), g.getType());
            // The golem stands at the cube's centre: for offset {-1, 0} the cube covers x
            // p.x-1..p.x and z 0..1, which gives (p.x, 66, 1).
            placed(g, p.getX() + min[i][0] + 1, 66, min[i][1] + 1, yaw[i]);
            byPlacer(g);
            assertEquals(0, count(p.offset(-2, -3, -2), p.offset(2, 0, 2)), "cube and pumpkin removed");
        }
        assertTrue(fired(player, () -> CriteriaTriggers.SUMMONED_ENTITY));
    }

    @Test
    void diamondGolemOnEachOfTheFourSides() {
        // Each row is {dx, dz, width, depth}; together the rows put the footprint east, west,
        // north and south of the pumpkin's column.
        int[][] box = {{0, -1, 2, 3}, {-1, -1, 2, 3}, {-1, -1, 3, 2}, {-1, 0, 3, 2}};
        float[] yaw = {90, -90, 0, 180};
        for (int i = 0; i < 4; i++) {
            BlockPos p = at(i);
            int[] b = box[i];
            box(p, b[0], b[1], b[2], b[3], 4, Blocks.DIAMOND_BLOCK);
            pumpkin(p, 0);
            AbstractSpecialGolem g = near(AbstractSpecialGolem.class, p);
            assertSame(SGEntities.DIAMOND_GOLEM.get(), g.getType());
            // The golem stands at the footprint's centre at y 64; for row {-1, -1, 3, 2} that is
            // (p.x + 0.5, 64, 0).
            placed(g, p.getX() + b[0] + b[2] / 2.0, 64, b[1] + b[3] / 2.0, yaw[i]);
            byPlacer(g);
            assertEquals(0, count(p.offset(-2, -5, -2), p.offset(2, 0, 2)), "box and pumpkin removed");
        }
        assertTrue(fired(player, () -> CriteriaTriggers.SUMMONED_ENTITY));
    }

    @Test
    void emeraldGolemIsThreeLinkedRidingParts() {
        BlockPos p = at(0);
        build(6, p);
        // A look of 90 gives all three parts yaw -90.
        pumpkin(p, 90);
        EmeraldGolemLegsEntity legs = near(EmeraldGolemLegsEntity.class, p);
        EmeraldGolemChestEntity chest = near(EmeraldGolemChestEntity.class, p);
        EmeraldGolemHeadEntity head = near(EmeraldGolemHeadEntity.class, p);
        // The legs, chest and head stand 2 blocks apart, starting at y 62, the bottom of the
        // column.
        placed(legs, 0.5, 62, 0.5, -90);
        placed(chest, 0.5, 64, 0.5, -90);
        placed(head, 0.5, 66, 0.5, -90);
        assertLinked(legs, chest, head, -90);
        for (AbstractSpecialGolem g : List.of(legs, chest, head)) byPlacer(g);
        // Every block from y 61 to 68 is air, so the emerald column and the pumpkin are gone.
        assertEquals(0, count(p.below(7), p));
        // The criterion list must equal exactly one entry, so no other criterion fires either.
        assertEquals(List.of(CriteriaTriggers.SUMMONED_ENTITY), player.triggeredCriteria, "fired once, for the legs");
    }

    private static void assertLinked(EmeraldGolemLegsEntity legs, EmeraldGolemChestEntity chest, EmeraldGolemHeadEntity head, float yaw) {
        // The head rides the chest and the chest rides the legs. Each part stores the UUIDs of the
        // other two, and the legs keep the sitting yaw.
        assertSame(legs, chest.getVehicle());
        assertSame(chest, head.getVehicle());
        assertEquals(head.getUUID(), legs.getMyEmeraldGolemHeadUUID());
        assertEquals(chest.getUUID(), legs.getMyEmeraldGolemChestUUID());
        assertEquals(head.getUUID(), chest.getMyEmeraldGolemHeadUUID());
        assertEquals(legs.getUUID(), chest.getMyEmeraldGolemLegsUUID());
        assertEquals(chest.getUUID(), head.getMyEmeraldGolemChestUUID());
        assertEquals(legs.getUUID(), head.getMyEmeraldGolemLegsUUID());
        assertEquals(yaw, legs.getSittingYaw(), 1e-4);
    }

    @Test
    void brokenPatternsSummonNothingAndKeepTheBlocks() {
        // There are six near-miss patterns: glazed terracotta, mixed terracotta and clay, an iron
        // T with arms north and east, a gold cube and a diamond box each with one block swapped
        // for dirt, and an emerald column one block short.
        BlockPos[] p = {at(0), at(1), at(2), at(3), at(4), at(5)};
        column(p[0].below(2), 2, Blocks.WHITE_GLAZED_TERRACOTTA);
        set(p[1].below(2), Blocks.TERRACOTTA);
        set(p[1].below(), Blocks.CLAY);
        column(p[2].below(2), 2, Blocks.IRON_BLOCK);
        set(p[2].below().north(), Blocks.IRON_BLOCK);
        set(p[2].below().east(), Blocks.IRON_BLOCK);
        build(4, p[3]);
        set(p[3].offset(1, -1, 1), Blocks.DIRT);
        build(5, p[4]);
        set(p[4].offset(1, -4, 1), Blocks.DIRT);
        column(p[5].below(5), 5, Blocks.EMERALD_BLOCK);
        for (BlockPos q : p) pumpkin(q, 0);
        assertTrue(all(AbstractSpecialGolem.class).isEmpty());
        Block[] below = {Blocks.WHITE_GLAZED_TERRACOTTA, Blocks.CLAY, Blocks.IRON_BLOCK, Blocks.GOLD_BLOCK, Blocks.DIAMOND_BLOCK, Blocks.EMERALD_BLOCK};
        // Each pumpkin still stands on the top block of its pattern.
        for (int i = 0; i < p.length; i++) assertTrue(untouched(p[i], below[i]), "pattern " + i);
        assertTrue(player.triggeredCriteria.isEmpty());
    }

    @Test
    void eachSummoningSwitchOffBlocksItsGolem() {
        for (int k = 0; k < 7; k++) {
            // Each kind's switch is turned off before its pattern is built, so no kind can summon.
            SWITCH.get(k).set(false);
            build(k, at(k));
            pumpkin(at(k), 0);
        }
        assertTrue(all(AbstractSpecialGolem.class).isEmpty());
        Block[] below = {Blocks.RED_TERRACOTTA, Blocks.CLAY, Blocks.SNOW_BLOCK, Blocks.IRON_BLOCK, Blocks.GOLD_BLOCK, Blocks.DIAMOND_BLOCK, Blocks.EMERALD_BLOCK};
        for (int k = 0; k < 7; k++) assertTrue(untouched(at(k), below[k]), "kind " + k);
    }

    @Test
    void pumpkinPlacedByNonPlayerSummonsNothing() {
        BlockPos p = at(0);
        build(1, p);
        // The pumpkin is set with no placer, then setPlacedBy is called with a zombie and with
        // null; neither call summons a golem.
        BlockState state = SGBlocks.LASLEM_PUMPKIN.get().defaultBlockState();
        level.setBlock(p, state, 3);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 64, 0);
        for (LivingEntity placer : new LivingEntity[] {zombie, null}) {
            SGBlocks.LASLEM_PUMPKIN.get().setPlacedBy(level, p, state, placer, new ItemStack(SGItems.LASLEM_PUMPKIN.get()));
        }
        assertTrue(all(AbstractSpecialGolem.class).isEmpty());
        assertTrue(untouched(p, Blocks.CLAY));
    }

    private void carve(BlockPos p, Block pumpkin) {
        // Sets the carved pumpkin directly, facing east, so no player places it.
        level.setBlock(p, pumpkin.defaultBlockState().setValue(CarvedPumpkinBlock.FACING, Direction.EAST), 3);
    }

    @Test
    void carvedPumpkinsBuildUnownedGolems() {
        // Carved pumpkins summon only while this setting is on.
        S.ALLOW_CARVED_PUMPKIN.set(true);
        // This player stands about 2 blocks from the clay golem at the (20, 68, 0) site. Because
        // these golems have no owner, the criterion goes to nearby players.
        ServerPlayer near = join(new ServerPlayer(level, "Near"), 21.5, 66, 2);
        int[] kinds = {0, 1, 4, 5, 6};
        double[][] pos = {{0.5, 66, 0.5}, {0.5, 66, 0.5}, {1, 66, 1}, {1, 64, 0.5}, {0.5, 62, 0.5}};
        float[] yaw = {-90, -90, 135, 90, -90};
        List<Supplier<? extends EntityType<? extends AbstractSpecialGolem>>> types = List.of(SGEntities.TERRACOTTA_GOLEM,
                SGEntities.CLAY_GOLEM, SGEntities.GOLD_GOLEM, SGEntities.DIAMOND_GOLEM, SGEntities.EMERALD_GOLEM_LEGS);
        for (int i = 0; i < kinds.length; i++) {
            BlockPos p = at(kinds[i]);
            build(kinds[i], p);
            // Even indexes use a carved pumpkin and odd indexes a jack-o'-lantern, so both blocks
            // are covered.
            carve(p, i % 2 == 0 ? Blocks.CARVED_PUMPKIN : Blocks.JACK_O_LANTERN);
            EntityType<?> type = types.get(i).get();
            // The search filters by type because the emerald site holds three parts.
            AbstractSpecialGolem g = level.getEntitiesOfClass(AbstractSpecialGolem.class, around(p), e -> e.getType() == type).getFirst();
            placed(g, p.getX() + pos[i][0], pos[i][1], pos[i][2], yaw[i]);
            assertNull(g.getOwnerUUID());
            assertTrue(g.wasCarvedPumpkinUsed());
            // The pumpkin and the top block of the pattern are both gone.
            assertTrue(level.getBlockState(p).isAir() && level.getBlockState(p.below()).isAir(), "kind " + kinds[i]);
        }
        EmeraldGolemLegsEntity legs = near(EmeraldGolemLegsEntity.class, at(6));
        assertLinked(legs, near(EmeraldGolemChestEntity.class, at(6)), near(EmeraldGolemHeadEntity.class, at(6)), -90);
        assertTrue(fired(near, () -> CriteriaTriggers.SUMMONED_ENTITY), "player within 5 blocks of the clay golem");
        assertFalse(fired(player, () -> CriteriaTriggers.SUMMONED_ENTITY), "players farther away get nothing");
        // snow and iron are left to vanilla
        for (int k = 2; k <= 3; k++) {
            // With a carved pumpkin, the snow and iron patterns keep their blocks and add no
            // special golem.
            build(k, at(k));
            carve(at(k), Blocks.CARVED_PUMPKIN);
            assertTrue(level.getBlockState(at(k).below()).is(k == 2 ? Blocks.SNOW_BLOCK : Blocks.IRON_BLOCK));
        }
        // The seven golems are the terracotta, clay, gold and diamond golems plus the three
        // emerald parts.
        assertEquals(7, all(AbstractSpecialGolem.class).size());
    }

    @Test
    void carvedPumpkinNeedsTheSettingAndTheTypeSwitch() {
        // Before the setting is on, a carved pumpkin does nothing. Once it is on, the gold switch
        // being off still blocks the gold golem.
        build(1, at(0));
        carve(at(0), Blocks.CARVED_PUMPKIN);
        S.ALLOW_CARVED_PUMPKIN.set(true);
        S.GOLD_SUMMONING.set(false);
        build(4, at(1));
        carve(at(1), Blocks.JACK_O_LANTERN);
        assertTrue(all(AbstractSpecialGolem.class).isEmpty());
        assertTrue(level.getBlockState(at(0).below()).is(Blocks.CLAY) && level.getBlockState(at(1).below()).is(Blocks.GOLD_BLOCK));
        // The carved pumpkin stays in place when nothing is summoned.
        assertTrue(level.getBlockState(at(0)).is(Blocks.CARVED_PUMPKIN));
    }

    @Test
    void spawnEggsSpawnUnownedGolems() {
        List<Supplier<? extends EntityType<?>>> types = List.of(SGEntities.TERRACOTTA_GOLEM, SGEntities.CLAY_GOLEM,
                SGEntities.SNOW_GOLEM, SGEntities.IRON_GOLEM, SGEntities.GOLD_GOLEM, SGEntities.DIAMOND_GOLEM,
                SGEntities.EMERALD_GOLEM_HEAD, SGEntities.EMERALD_GOLEM_CHEST, SGEntities.EMERALD_GOLEM_LEGS);
        List<Supplier<? extends net.minecraft.world.item.Item>> eggs = List.of(SGItems.TERRACOTTA_GOLEM_SPAWN_EGG,
                SGItems.CLAY_GOLEM_SPAWN_EGG, SGItems.SNOW_GOLEM_SPAWN_EGG, SGItems.IRON_GOLEM_SPAWN_EGG,
                SGItems.GOLD_GOLEM_SPAWN_EGG, SGItems.DIAMOND_GOLEM_SPAWN_EGG, SGItems.EMERALD_GOLEM_HEAD_SPAWN_EGG,
                SGItems.EMERALD_GOLEM_CHEST_SPAWN_EGG, SGItems.EMERALD_GOLEM_LEGS_SPAWN_EGG);
        for (int i = 0; i < eggs.size(); i++) {
            // Each egg is used at y 64, and the golem appears at the block centre on x with its
            // feet at that height.
            BlockPos p = at(i).below(4);
            useOnTop(player, eggs.get(i).get(), p);
            AbstractSpecialGolem g = near(AbstractSpecialGolem.class, p);
            assertSame(types.get(i).get(), g.getType());
            assertEquals(p.getX() + 0.5, g.getX(), 1e-6);
            assertEquals(p.getY(), g.getY(), 1e-6);
            assertNull(g.getOwnerUUID());
            assertFalse(g.wasCarvedPumpkinUsed());
            // The main-hand stack holds 15 after each use.
            assertEquals(15, player.getMainHandItem().getCount());
        }
    }

    @Test
    void emeraldEggSpawnsTheWholeLinkedGolem() {
        BlockPos p = at(0).below(4);
        // A look of 90 gives the parts yaw -90. From the egg they stack upward at y 64, 66 and 68,
        // starting at the spot rather than below it.
        player.setYRot(90);
        useOnTop(player, SGItems.EMERALD_GOLEM_SPAWN_EGG.get(), p);
        EmeraldGolemLegsEntity legs = near(EmeraldGolemLegsEntity.class, p);
        EmeraldGolemChestEntity chest = near(EmeraldGolemChestEntity.class, p);
        EmeraldGolemHeadEntity head = near(EmeraldGolemHeadEntity.class, p);
        placed(legs, 0.5, 64, 0.5, -90);
        placed(chest, 0.5, 66, 0.5, -90);
        placed(head, 0.5, 68, 0.5, -90);
        assertLinked(legs, chest, head, -90);
        for (AbstractSpecialGolem g : List.of(legs, chest, head)) {
            assertNull(g.getOwnerUUID());
            assertFalse(g.wasCarvedPumpkinUsed());
        }
        assertEquals(15, player.getMainHandItem().getCount());
    }
}
