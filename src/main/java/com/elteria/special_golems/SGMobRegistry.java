/*
 * Registers golem entity attributes and client model layers for the mod. Each entity type is
 * paired with the attribute map built from its own class's createAttributes, and each layer
 * location in SGLayers is bound to its model's createBodyLayer so renderers can bake those meshes
 * later. Clay and terracotta golems get attributes here but no layer definition, while snow, iron,
 * gold, diamond and the three emerald parts get both.
 */
package com.elteria.special_golems;

import com.elteria.special_golems.entity.SGEntities;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.DiamondGolemModel;
import com.elteria.special_golems.entity.client.models.EmeraldGolemChestModel;
import com.elteria.special_golems.entity.client.models.EmeraldGolemHeadModel;
import com.elteria.special_golems.entity.client.models.EmeraldGolemLegsModel;
import com.elteria.special_golems.entity.client.models.GoldGolemModel;
import com.elteria.special_golems.entity.client.models.IronGolemSpecialModel;
import com.elteria.special_golems.entity.client.models.SnowGolemSpecialModel;
import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "special_golems")
public class SGMobRegistry {
    /**
     * Each living golem type needs an attribute map registered here before it can exist in a
     * level; build() turns the builder's base values into that map.
     */
    @SubscribeEvent
    public static void registerAttributes (final EntityAttributeCreationEvent event) {
        // get() on the deferred entity types is valid here because attribute creation fires after
        // the entity registry is filled.
        event.put(SGEntities.TERRACOTTA_GOLEM.get(), TerracottaGolemEntity.createAttributes().build());
        event.put(SGEntities.CLAY_GOLEM.get(), ClayGolemEntity.createAttributes().build());
        event.put(SGEntities.SNOW_GOLEM.get(), SnowGolemSpecialEntity.createAttributes().build());
        event.put(SGEntities.IRON_GOLEM.get(), IronGolemSpecialEntity.createAttributes().build());
        event.put(SGEntities.GOLD_GOLEM.get(), GoldGolemEntity.createAttributes().build());
        event.put(SGEntities.DIAMOND_GOLEM.get(), DiamondGolemEntity.createAttributes().build());
        // The emerald golem's head, chest and legs are three separate entity types, and each needs
        // its own attribute entry.
        event.put(SGEntities.EMERALD_GOLEM_HEAD.get(), EmeraldGolemHeadEntity.createAttributes().build());
        event.put(SGEntities.EMERALD_GOLEM_CHEST.get(), EmeraldGolemChestEntity.createAttributes().build());
        event.put(SGEntities.EMERALD_GOLEM_LEGS.get(), EmeraldGolemLegsEntity.createAttributes().build());

    }

    /**
     * Binds each layer location to a mesh supplier; the method references are invoked when the
     * game builds the layer definitions, not when this handler runs.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The layer location and model must agree, since the renderer for each golem looks up its
        // mesh by this location.
        event.registerLayerDefinition(SGLayers.SNOW_GOLEM_LAYER, SnowGolemSpecialModel::createBodyLayer);
        event.registerLayerDefinition(SGLayers.IRON_GOLEM_LAYER, IronGolemSpecialModel::createBodyLayer);
        event.registerLayerDefinition(SGLayers.GOLD_GOLEM_LAYER, GoldGolemModel::createBodyLayer);
        event.registerLayerDefinition(SGLayers.DIAMOND_GOLEM_LAYER, DiamondGolemModel::createBodyLayer);
        event.registerLayerDefinition(SGLayers.EMERALD_GOLEM_HEAD_LAYER, EmeraldGolemHeadModel::createBodyLayer);
        event.registerLayerDefinition(SGLayers.EMERALD_GOLEM_CHEST_LAYER, EmeraldGolemChestModel::createBodyLayer);
        event.registerLayerDefinition(SGLayers.EMERALD_GOLEM_LEGS_LAYER, EmeraldGolemLegsModel::createBodyLayer);
    }
}
