/*
 * Mod entry point, constructed once by the loader with the mod's event bus and container. The
 * constructor puts the instance on the game event bus, attaches every deferred register and the
 * creative tab to the mod bus, registers the static handlers in SGEvents, and registers both
 * config specs.
 */
package com.elteria.special_golems;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.block.SGBlocks;
import com.elteria.special_golems.effect.SGEffects;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.item.SGItems;
import com.elteria.special_golems.particle.SGParticles;
import com.elteria.special_golems.sound.SGSounds;
import com.elteria.special_golems.utility.SGAttachments;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(SpecialGolems.MODID)
public class SpecialGolems {
    public static final String MODID = "special_golems";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * All deferred registers must be attached to the mod bus during construction, because their
     * entries are only created when the registry events fire later.
     */
    public SpecialGolems(IEventBus modEventBus, ModContainer modContainer) {
        // Register this instance for game events
        NeoForge.EVENT_BUS.register(this);

        // Register the creative tab
        SGCreativeTab.register(modEventBus);

        // Register Deferred Registers
        SGBlocks.register(modEventBus);
        SGItems.register(modEventBus);
        SGEntities.register(modEventBus);
        SGEffects.register(modEventBus);
        SGSounds.register(modEventBus);
        SGParticles.register(modEventBus);
        SGAdvancements.register(modEventBus);
        SGAttachments.register(modEventBus);

        // Register the game event handlers and the configs
        NeoForge.EVENT_BUS.register(SGEvents.class);
        // The client config is kept per client; the server config registered next is loaded from
        // the server side instead.
        modContainer.registerConfig(ModConfig.Type.CLIENT, SGClientConfig.CLIENT_SPEC);
        modContainer.registerConfig(ModConfig.Type.SERVER, SGServerConfig.SERVER_SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    /**
     * Receives server-start events only because this instance is registered on NeoForge.EVENT_BUS
     * in the constructor; the body does nothing.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    private void setup(final FMLCommonSetupEvent event) {
    }
}
