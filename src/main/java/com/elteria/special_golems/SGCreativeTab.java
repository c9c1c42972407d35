/*
 * Registers one creative-mode tab for the mod through a deferred register. The icon, title and
 * item list are supplied as lambdas, so the items are looked up only when the tab is built or its
 * contents are shown, not when this class loads. register must be given the mod event bus for the
 * tab entry to be created at all.
 */
package com.elteria.special_golems;

import com.elteria.special_golems.item.SGItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SGCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "special_golems");

    /**
     * The icon uses the ICON item and the title a translation key; the displayItems lambda fixes
     * both which items appear and their order in the tab.
     */
    public static final Supplier<CreativeModeTab> SPECIAL_GOLEMS_CREATIVE_TAB =
            CREATIVE_MODE_TAB.register("special_golems_creative_tab", () -> CreativeModeTab.builder()
                .icon(() -> new ItemStack(SGItems.ICON.get()))
                    .title(Component.translatable("creative_tab.special_golems.special_golems_creative_tab"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Entries are added in this order: the pumpkin and gem first, then spawn
                        // eggs from clay up to the emerald golem and its head, chest and legs
                        // parts.
                        output.accept(SGItems.LASLEM_PUMPKIN);
                        output.accept(SGItems.LASLEM_GEM);
                        output.accept(SGItems.CLAY_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.TERRACOTTA_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.SNOW_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.IRON_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.GOLD_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.DIAMOND_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.EMERALD_GOLEM_SPAWN_EGG);
                        output.accept(SGItems.EMERALD_GOLEM_HEAD_SPAWN_EGG);
                        output.accept(SGItems.EMERALD_GOLEM_CHEST_SPAWN_EGG);
                        output.accept(SGItems.EMERALD_GOLEM_LEGS_SPAWN_EGG);
                    }).build());

    /**
     * Hooks the deferred register into the bus; without this call the SPECIAL_GOLEMS_CREATIVE_TAB
     * supplier is never bound to a registered tab.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
