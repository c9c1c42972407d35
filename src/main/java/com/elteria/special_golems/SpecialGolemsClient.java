/*
 * Client-only entry point that the loader constructs only on the client side. The constructor
 * registers a config screen, and @EventBusSubscriber hooks up the static handlers: one binds a
 * renderer to each golem entity type at client setup, one registers the sprite-based provider for
 * the gold golem laser particle, and one hides the vehicle health bar while the player rides a
 * diamond golem. The renderers and particle provider depend on the entity and particle registers
 * that the common entry point attaches.
 */
package com.elteria.special_golems;

import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.client.renderer.ClayGolemRenderer;
import com.elteria.special_golems.entity.client.renderer.DiamondGolemRenderer;
import com.elteria.special_golems.entity.client.renderer.EmeraldGolemChestRenderer;
import com.elteria.special_golems.entity.client.renderer.EmeraldGolemHeadRenderer;
import com.elteria.special_golems.entity.client.renderer.EmeraldGolemLegsRenderer;
import com.elteria.special_golems.entity.client.renderer.GoldGolemRenderer;
import com.elteria.special_golems.entity.client.renderer.IronGolemSpecialRenderer;
import com.elteria.special_golems.entity.client.renderer.SnowGolemSpecialRenderer;
import com.elteria.special_golems.entity.client.renderer.TerracottaGolemRenderer;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.particle.GoldGolemLaserParticles;
import com.elteria.special_golems.particle.SGParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@Mod(value = SpecialGolems.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = SpecialGolems.MODID, value = Dist.CLIENT)
public class SpecialGolemsClient {
    public SpecialGolemsClient(ModContainer container) {
        // ConfigurationScreen::new gives the mod a config screen generated from its registered
        // config specs, so no screen of its own is needed.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // get() is safe here because client setup runs after the deferred registers have been
        // filled; calling it earlier would fail on an unbound holder.
        EntityRenderers.register(SGEntities.TERRACOTTA_GOLEM.get(), TerracottaGolemRenderer::new);
        EntityRenderers.register(SGEntities.CLAY_GOLEM.get(), ClayGolemRenderer::new);
        EntityRenderers.register(SGEntities.SNOW_GOLEM.get(), SnowGolemSpecialRenderer::new);
        EntityRenderers.register(SGEntities.IRON_GOLEM.get(), IronGolemSpecialRenderer::new);
        EntityRenderers.register(SGEntities.GOLD_GOLEM.get(), GoldGolemRenderer::new);
        EntityRenderers.register(SGEntities.DIAMOND_GOLEM.get(), DiamondGolemRenderer::new);
        // The emerald golem is split into three entity types (head, chest, legs), and each one
        // needs its own renderer.
        EntityRenderers.register(SGEntities.EMERALD_GOLEM_HEAD.get(), EmeraldGolemHeadRenderer::new);
        EntityRenderers.register(SGEntities.EMERALD_GOLEM_CHEST.get(), EmeraldGolemChestRenderer::new);
        EntityRenderers.register(SGEntities.EMERALD_GOLEM_LEGS.get(), EmeraldGolemLegsRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
        // registerSpriteSet passes the particle's sprite set to the provider, which builds each
        // laser particle from those sprites.
        event.registerSpriteSet(SGParticles.GOLD_GOLEM_LASER_PARTICLES.get(), GoldGolemLaserParticles::provider);
    }

    @SubscribeEvent
    public static void onRenderVehicleHealth(RenderGuiLayerEvent.Pre event) {
        // This event fires for every GUI layer on every frame, so any layer other than vehicle
        // health is let through at once.
        if (!event.getName().equals(VanillaGuiLayers.VEHICLE_HEALTH)) {
            return;
        }

        // Hide the vehicle health bar while riding a diamond golem
        LocalPlayer player = Minecraft.getInstance().player;
        // player is null when no world is loaded, and instanceof is false when there is no
        // vehicle, so both cases keep the bar; riding a horse, for example, leaves it shown.
        if (player != null && player.getVehicle() instanceof DiamondGolemEntity) {
            // Cancelling skips only the vehicle health layer for this frame; the other layers
            // still draw.
            event.setCanceled(true);
        }
    }
}
