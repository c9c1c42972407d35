// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.MapCodec;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class CarvedPumpkinBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<CarvedPumpkinBlock> CODEC = simpleCodec(CarvedPumpkinBlock::new);

    // Stand-in mixin point: the start adds one hook per @Inject(method = "trySpawnGolem", at = @At("HEAD")).
    public static final List<HeadHook> HEAD_HOOKS = new ArrayList<>();

    @FunctionalInterface
    public interface HeadHook {
        void run(CarvedPumpkinBlock self, Level level, BlockPos pos, CallbackInfo ci);
    }

    protected CarvedPumpkinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public MapCodec<? extends CarvedPumpkinBlock> codec() {
        return CODEC;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(state.getBlock())) trySpawnGolem(level, pos);
    }

    // Runs the HEAD hooks first; vanilla's snow and iron golem building is not rebuilt here.
    private void trySpawnGolem(Level level, BlockPos pos) {
        CallbackInfo ci = new CallbackInfo("trySpawnGolem", true);
        for (HeadHook hook : List.copyOf(HEAD_HOOKS)) {
            hook.run(this, level, pos, ci);
            if (ci.isCancelled()) return;
        }
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
