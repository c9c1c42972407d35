package com.elteria.special_golems.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's blocks. The pumpkin's item is registered separately in SGItems.
 */
public class SGBlocks {
    /**
     * This literal must equal SpecialGolems.MODID, the namespace that ModStart filters registry
     * ids by.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("special_golems");

    // LASLEM'S PUMPKIN: behaves like a carved pumpkin (same block properties)
    public static final DeferredBlock<LaslemPumpkinBlock> LASLEM_PUMPKIN = BLOCKS.register("laslem_pumpkin",
            () -> new LaslemPumpkinBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CARVED_PUMPKIN)));

    /**
     * Must be called during mod construction, before SGItems' pumpkin item is created.
     */
    public static void register(IEventBus eventBus) {
        // Hooks the register to the mod bus so its entries are added when the block RegisterEvent
        // arrives.
        BLOCKS.register(eventBus);
    }
}
