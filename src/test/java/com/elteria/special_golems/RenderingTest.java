/*
 * Renders each golem through its registered renderer into a recording vertex consumer, then checks
 * what was drawn: the base texture, crack overlays by health, emerald glows, block layers,
 * head-shake rotations, a HUD hook and the laser particle. draw() clears and refills the drawn
 * map, which maps render type to "color@light" hex strings, and the block dispatcher's rendered
 * list. Each assertion therefore sees only the latest draw. Most entities are created in the
 * client level built here; the emerald nod check uses the base class's owned, click and ticks
 * helpers.
 */
package com.elteria.special_golems;

import static org.junit.jupiter.api.Assertions.*;

import com.elteria.special_golems.block.SGBlocks;
import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.*;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;
import com.elteria.special_golems.particle.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderingTest extends GolemTestBase {
    final ClientLevel client = new ClientLevel();
    final BlockRenderDispatcher blocks = new BlockRenderDispatcher();
    final EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(blocks, new ItemRenderer(), new ModelManager());
    /**
     * LinkedHashMap keeps render types in first-use order, so the first key is the base layer that
     * rendererDrawsEachGolemsTexture inspects.
     */
    final Map<RenderType, Set<String>> drawn = new LinkedHashMap<>();

    /**
     * Builds a fresh renderer each call and renders at partial tick 1 with packed light 0x100010.
     * It returns the renderer so callers can read the model pose left by that render.
     */
    @SuppressWarnings("unchecked")
    private <T extends LivingEntity> LivingEntityRenderer<T, ?> draw(T e) {
        drawn.clear();
        blocks.rendered.clear();
        var r = (LivingEntityRenderer<T, ?>) EntityRenderers.createRenderer((EntityType<T>) e.getType(), ctx);
        r.render(e, 0, 1, new PoseStack(), t -> {
            Set<String> v = drawn.computeIfAbsent(t, k -> new TreeSet<>());
            // Records each vertex only as hex color and light, deduplicated per render type, e.g.
            // a white full-bright vertex becomes "ffffffff@f000f0".
            return (x, y, z, color, u, w, overlay, light, nx, ny, nz) -> v.add(Integer.toHexString(color) + "@" + Integer.toHexString(light));
        }, 0x100010);
        return r;
    }

    private <T extends LivingEntity> T make(Supplier<? extends EntityType<T>> type) {
        return make(type.get());
    }

    private <T extends LivingEntity> T make(EntityType<T> type) {
        T e = type.create(client);
        e.moveTo(0, 64, 0);
        client.addFreshEntity(e);
        return e;
    }

    /** Drawn texture files containing the word (for glows with render type and vertex "color@light"). */
    private String textures(String word) {
        return drawn.entrySet().stream().filter(e -> e.getKey().texture().getPath().contains(word))
                .map(e -> {
                    // Strips the directory and "_texture.png", so "iron_golem_crack_0_texture.png"
                    // becomes "iron_golem_crack_0".
                    String file = e.getKey().texture().getPath().replaceAll(".*/|_texture\\.png", "");
                    // For glows, drops the "emerald_golem_head_" prefix and appends the render
                    // type name and vertex set, e.g. "eye_glow/eyes=[ffffffff@f000f0]".
                    return word.equals("glow") ? file.replace("emerald_golem_head_", "") + "/" + e.getKey().name() + "=" + e.getValue() : file;
                })
                .collect(Collectors.joining(" "));
    }

    private List<Block> blocksDrawn() {
        return blocks.rendered.stream().map(b -> b.state().getBlock()).toList();
    }

    @Test
    void rendererDrawsEachGolemsTexture() {
        for (var type : RegistrationTest.TYPES) {
            assertTrue(EntityRenderers.providers().containsKey(type.get()));
            draw(make(type.get()));
            // The first render type drawn must use the texture named after the entity's registry
            // path.
            RenderType base = drawn.keySet().iterator().next();
            assertEquals(BuiltInRegistries.ENTITY_TYPE.getKey(type.get()).getPath() + "_texture.png", base.texture().getPath().replaceAll(".*/", ""));
            assertFalse(drawn.get(base).isEmpty(), type.get() + " drew no vertices");
        }
        // Baking the gold golem layer into the iron model throws NoSuchElementException, so that
        // layer cannot back the iron model.
        assertThrows(NoSuchElementException.class, () -> new IronGolemSpecialModel<>(EntityModelSet.bakeLayer(SGLayers.GOLD_GOLEM_LAYER)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void cracksFollowHealthHiddenWhenWholeOrInvisible() {
        // The first fraction is full health with no crack. With more than two fractions, cracks
        // are numbered from 0, so iron at 0.45 of max health draws "iron_golem_crack_1". With two
        // fractions there is one unnumbered crack, e.g. "terracotta_golem_crack".
        Object[][] cases = {{SGEntities.IRON_GOLEM, new float[] {1, .7f, .45f, .2f}}, {SGEntities.GOLD_GOLEM, new float[] {1, .6f, .3f}},
                {SGEntities.DIAMOND_GOLEM, new float[] {1, .8f, .6f, .45f, .3f, .1f}}, {SGEntities.TERRACOTTA_GOLEM, new float[] {1, .4f}},
                {SGEntities.EMERALD_GOLEM_HEAD, new float[] {1, .4f}}, {SGEntities.EMERALD_GOLEM_CHEST, new float[] {1, .4f}},
                {SGEntities.EMERALD_GOLEM_LEGS, new float[] {1, .4f}}};
        for (Object[] c : cases) {
            LivingEntity g = make((EntityType<LivingEntity>) ((Supplier<?>) c[0]).get());
            float[] health = (float[]) c[1];
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(g.getType()).getPath();
            for (int i = 0; i < health.length; i++) {
                g.setHealth(health[i] * g.getMaxHealth());
                draw(g);
                String stage = i == 0 ? "" : id + "_crack" + (health.length > 2 ? "_" + (i - 1) : "");
                assertEquals(stage, textures("crack"), g.getType() + " at " + g.getHealth());
            }
            // Invisibility hides the crack at whatever health the loop last set.
            g.setInvisible(true);
            draw(g);
            assertEquals("", textures("crack"), g.getType() + " invisible");
        }
    }

    @Test
    void emeraldHeadGlowFollowsItsLightLevels() {
        EmeraldGolemHeadEntity head = make(SGEntities.EMERALD_GOLEM_HEAD);
        // %1$s fills the eye glow and the first body glow, %2$s and %3$s the second and third body
        // glows, all drawn at light f000f0.
        String f = "eye_glow/eyes=[%1$s@f000f0] body_glow_0/entity_translucent_emissive=[%1$s@f000f0] "
                + "body_glow_1/entity_translucent_emissive=[%2$s@f000f0] body_glow_2/entity_translucent_emissive=[%3$s@f000f0]";
        // At cooldown 0 the glows are drawn at ff, cc and 99 per channel; at 1800 they are dimmer;
        // at 3600 nothing glows.
        String[] expected = {f.formatted("ffffffff", "cccccccc", "99999999"), f.formatted("3f3f3f3f", "33333333", "26262626"), ""};
        int[] cooldowns = {0, 1800, 3600};
        for (int i = 0; i < 3; i++) {
            head.setDeusExMachinaCooldown(cooldowns[i]);
            client.tickEntities();
            draw(head);
            assertEquals(expected[i], textures("glow"), "cooldown " + cooldowns[i]);
        }
    }

    @Test
    void blockLayersDrawOnlyWhenDue() {
        IronGolemSpecialEntity iron = make(SGEntities.IRON_GOLEM);
        iron.setHandItem(new ItemStack(Items.POPPY));
        draw(iron);
        assertEquals(List.of(), blocksDrawn());
        // After entity event 11 the held poppy is drawn as a block; event 34 removes it again.
        iron.handleEntityEvent((byte) 11);
        draw(iron);
        assertEquals(List.of(Blocks.POPPY), blocksDrawn());
        iron.handleEntityEvent((byte) 34);
        draw(iron);
        assertEquals(List.of(), blocksDrawn());

        TerracottaGolemEntity terracotta = make(SGEntities.TERRACOTTA_GOLEM);
        LocalPlayer owner = new LocalPlayer(client, "Owner");
        terracotta.setOwnerUUID(owner.getUUID());
        draw(terracotta);
        assertEquals(List.of(), blocksDrawn());
        owner.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DANDELION));
        // The owner's interaction while holding a dandelion makes the terracotta golem draw it as
        // a block, with its centre between 2.1 and 2.9 in height.
        terracotta.interact(owner, InteractionHand.MAIN_HAND);
        draw(terracotta);
        assertEquals(List.of(Blocks.DANDELION), blocksDrawn());
        Vector3f centre = blocks.rendered.get(0).pose().transformPosition(new Vector3f(.5f, .5f, .5f));
        assertTrue(centre.y > 2.1f && centre.y < 2.9f, "flower centre above the head: " + centre);

        SnowGolemSpecialEntity snow = make(SGEntities.SNOW_GOLEM);
        draw(snow);
        // The snow golem draws a laslem pumpkin block by default and stops once invisible.
        assertEquals(List.of(SGBlocks.LASLEM_PUMPKIN.get()), blocksDrawn());
        snow.setInvisible(true);
        draw(snow);
        assertEquals(List.of(), blocksDrawn());
    }

    @Test
    void modelsShakeTheHeadByShakeType() {
        ClayGolemEntity clay = make(SGEntities.CLAY_GOLEM);
        IronGolemSpecialEntity iron = make(SGEntities.IRON_GOLEM);
        // With s = sin(0.5), clay type 1 nods to 0.4s+0.12, and types 2 and 3 tilt 0.25 and turn
        // ±0.55s. Iron uses smaller amplitudes with no tilt; type 0 is at rest.
        float s = (float) Math.sin(0.5);
        float[][] clayRot = {{0, 0}, {s * .4f + .12f, 0}, {.25f, s * .55f}, {.25f, -s * .55f}};
        float[][] ironRot = {{0, 0}, {s * .3f, 0}, {0, s * .45f}, {0, -s * .45f}};
        for (int t = 0; t < 4; t++) {
            clay.setShakeType(t);
            ModelPart head = ((HumanoidGolemModel<?>) draw(clay).getModel()).head;
            assertArrayEquals(clayRot[t], new float[] {head.xRot, head.yRot}, 1e-4f, "clay type " + t);
            iron.setShakeType(t);
            head = ((IronGolemSpecialModel<?>) draw(iron).getModel()).root().getChild("chest").getChild("head");
            assertArrayEquals(ironRot[t], new float[] {head.xRot, head.yRot}, 1e-4f, "iron type " + t);
        }
        EmeraldGolemHeadEntity emerald = owned(SGEntities.EMERALD_GOLEM_HEAD);
        emerald.setWatchingPriorities(1);
        // With watching priority 1, the brick click starts a nod adding 0.3s to pitch; after 41
        // ticks the head pitch equals the entity's pitch in radians.
        click(player, emerald, Items.BRICK);
        for (float nod : new float[] {s * .3f, 0}) {
            ModelPart head = ((EmeraldGolemHeadModel<?>) draw(emerald).getModel()).root().getChild("emerald_golem_head").getChild("head");
            assertEquals(emerald.getXRot() * (float) Math.PI / 180 + nod, head.xRot, 1e-4f, "emerald head nod " + nod);
            ticks(41);
        }
    }

    private boolean hidden(ResourceLocation layer) {
        // The layer counts as hidden when a listener cancels the Pre event.
        return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer)).isCanceled();
    }

    @Test
    void vehicleHealthHiddenOnDiamondGolem() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer me = new LocalPlayer(client, "Me");
        try {
            // The vehicle health bar stays visible with no player, on foot, and riding an iron
            // golem; only a diamond golem hides it, and the player health layer is unaffected.
            assertFalse(hidden(VanillaGuiLayers.VEHICLE_HEALTH));
            mc.player = me;
            assertFalse(hidden(VanillaGuiLayers.VEHICLE_HEALTH));
            me.startRiding(make(SGEntities.IRON_GOLEM), true);
            assertFalse(hidden(VanillaGuiLayers.VEHICLE_HEALTH));
            me.stopRiding();
            me.startRiding(make(SGEntities.DIAMOND_GOLEM), true);
            assertTrue(hidden(VanillaGuiLayers.VEHICLE_HEALTH));
            assertFalse(hidden(ResourceLocation.withDefaultNamespace("player_health")));
        } finally {
            // Clears the shared client player so later tests start without one.
            mc.player = null;
        }
    }

    @Test
    void laserParticleFromProviderLastsTenTicks() {
        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        engine.setLevel(client);
        try {
            var laser = assertInstanceOf(GoldGolemLaserParticles.class,
                    engine.createParticle(SGParticles.GOLD_GOLEM_LASER_PARTICLES.get(), 1, 2, 3, 0, 0, 0));
            assertEquals("special_golems:particle/gold_golem_laser_particles", laser.getSprite().name().toString());
            // The quad starts at 0.3, is 0.15 and still alive after ten ticks, and dies on the
            // eleventh, when the engine also drops it.
            assertEquals(.3f, laser.getQuadSize(0), 1e-6);
            for (int i = 0; i < 10; i++) engine.tick();
            assertTrue(laser.isAlive());
            assertEquals(.15f, laser.getQuadSize(0), 1e-6);
            engine.tick();
            assertFalse(laser.isAlive());
            assertTrue(engine.getParticles().isEmpty());
        } finally {
            // Detaches the shared particle engine from this test's client level.
            engine.setLevel(null);
        }
    }
}
