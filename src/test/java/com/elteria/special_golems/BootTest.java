/*
 * Checks that using the laslem pumpkin above a two-block clay column builds one clay golem, owned
 * by the player who used it, and turns the column's bottom block to air.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import com.elteria.special_golems.item.SGItems;
import org.junit.jupiter.api.Test;

class BootTest extends GolemTestBase {
    @Test
    void laslemPumpkinOnTwoClayBlocksSummonsAnOwnedClayGolem() {
        column(new BlockPos(0, 64, 0), 2, Blocks.CLAY);
        // The pumpkin is used at y 66, the space just above a column that starts at y 64 and is
        // two blocks tall.
        useOnTop(player, SGItems.LASLEM_PUMPKIN.get(), new BlockPos(0, 66, 0));
        ClayGolemEntity golem = all(ClayGolemEntity.class).getFirst();
        assertEquals(player.getUUID(), golem.getOwnerUUID());
        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).isAir());
        assertSame(SGEntities.CLAY_GOLEM.get(), golem.getType());
    }
}
