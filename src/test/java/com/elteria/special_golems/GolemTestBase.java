/*
 * Shared setup for the golem tests: each test gets a new level on the shared server with a player
 * named Owner. Afterwards every remaining entity is discarded and the server config switches are
 * reset. The helpers place entities and blocks, give a player 16 of an item and use it on a block
 * or a golem, and advance entity ticks. They also read back the sounds, particles and advancement
 * criteria that the test level and its players record. onDedicatedServer runs one step with the
 * client config spec marked as not loaded.
 */
package com.elteria.special_golems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import start.ModStart;

/** Boots the mod once through the start, as the loader joins it, and gives each test a fresh world and player. */
public abstract class GolemTestBase {
    /**
     * Static, so the boot happens once, when the base class is initialised, and every subclass
     * shares the resulting server.
     */
    protected static final ModStart.Booted BOOTED = ModStart.boot();
    /**
     * The server config switches that resetWorldAndConfig sets back after each test.
     */
    private static final List<ModConfigSpec.ConfigValue<Boolean>> SWITCHES = List.of(
            SGServerConfig.SERVER.ALLOW_CARVED_PUMPKIN, SGServerConfig.SERVER.TERRACOTTA_SUMMONING,
            SGServerConfig.SERVER.CLAY_SUMMONING, SGServerConfig.SERVER.SNOW_SUMMONING, SGServerConfig.SERVER.IRON_SUMMONING,
            SGServerConfig.SERVER.GOLD_SUMMONING, SGServerConfig.SERVER.DIAMOND_SUMMONING, SGServerConfig.SERVER.EMERALD_SUMMONING);

    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void newWorld() {
        level = new ServerLevel(BOOTED.server());
        level.setSeed(1L);
        // The owner stands at (0, 64, -6), six blocks north of where most golems spawn.
        player = join(new ServerPlayer(level, "Owner"), 0, 64, -6);
    }

    @AfterEach
    void resetWorldAndConfig() {
        // Old levels stay on the shared server, so their entities (an emerald head watching "Owner") must not outlive the test.
        java.util.List<Entity> left = new java.util.ArrayList<>();
        // Entities are copied into a list first, so discarding them does not change the collection
        // being walked.
        level.getEntities().getAll().forEach(left::add);
        left.forEach(Entity::discard);
        for (ModConfigSpec.ConfigValue<Boolean> value : SWITCHES) {
            // Every switch is turned back on except ALLOW_CARVED_PUMPKIN, which is turned off,
            // whatever a test changed.
            value.set(value != SGServerConfig.SERVER.ALLOW_CARVED_PUMPKIN);
        }
    }

    protected <T extends Entity> T join(T entity, double x, double y, double z) {
        // Positioned before it is added, so the entity enters the level at its final spot.
        entity.moveTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    protected <T extends Entity> T spawn(Supplier<? extends EntityType<T>> type, double x, double y, double z) {
        return join(type.get().create(level), x, y, z);
    }

    protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        return join(type.create(level), x, y, z);
    }

    /** A golem owned by the test's player. */
    protected <T extends com.elteria.special_golems.entity.AbstractSpecialGolem> T owned(Supplier<? extends EntityType<T>> type) {
        T golem = spawn(type, 0, 64, 0);
        golem.setOwnerUUID(player.getUUID());
        return golem;
    }

    protected void set(BlockPos pos, Block block) {
        // Flag 3 combines the block-update flag and the send-to-clients flag.
        level.setBlock(pos, block.defaultBlockState(), 3);
    }

    /** A column of blocks from y to y + height - 1. */
    protected void column(BlockPos bottom, int height, Block block) {
        // Example: a bottom y of 63 and a height of 6 fill y = 63 through 68.
        for (int i = 0; i < height; i++) set(bottom.relative(Direction.UP, i), block);
    }

    protected ItemStack hold(ServerPlayer who, ItemLike item) {
        // Each call puts a new stack of 16 in the main hand, so a test sees 15 after one item is
        // consumed and 16 when none is.
        ItemStack stack = new ItemStack(item, 16);
        who.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    /** The player right-clicks the top face of the block below pos with the item, so the item lands at pos. */
    protected InteractionResult useOnTop(ServerPlayer who, ItemLike item, BlockPos pos) {
        hold(who, item);
        BlockPos below = pos.below();
        // The hit is at the centre of the lower block with its top face as the side hit, as a real
        // right-click on that face reports it.
        return who.getMainHandItem().getItem().useOn(new UseOnContext(who, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(below), Direction.UP, below, false)));
    }

    protected InteractionResult click(ServerPlayer who, Mob golem, ItemLike item) {
        hold(who, item);
        return golem.interact(who, InteractionHand.MAIN_HAND);
    }

    protected void ticks(int n) {
        // Each step runs only the level's entity tick.
        for (int i = 0; i < n; i++) level.tickEntities();
    }

    protected <T extends Entity> List<T> all(Class<T> type) {
        // The box spans x and z from -500 to 500 and y from -100 to 400, covering every place
        // these tests put entities.
        return level.getEntitiesOfClass(type, new net.minecraft.world.phys.AABB(-500, -100, -500, 500, 400, 500));
    }

    protected boolean fired(ServerPlayer who, Supplier<? extends CriterionTrigger<?>> trigger) {
        // True if the trigger was recorded for that player at any point in the test.
        return who.triggeredCriteria.contains(trigger.get());
    }

    protected boolean played(Supplier<? extends net.minecraft.sounds.SoundEvent> sound) {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound.get());
    }

    /** One step as on a dedicated server, where the host loads no client config. */
    protected <T> T onDedicatedServer(Supplier<T> step) {
        try {
            java.lang.reflect.Field loaded = ModConfigSpec.class.getDeclaredField("loaded");
            loaded.setAccessible(true);
            // The private loaded field of ModConfigSpec is cleared on the client spec for the step
            // and set back to true afterwards, even when the step throws.
            loaded.set(SGClientConfig.CLIENT_SPEC, false);
            try {
                return step.get();
            } finally {
                loaded.set(SGClientConfig.CLIENT_SPEC, true);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field is rethrown unchecked, so tests need no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
