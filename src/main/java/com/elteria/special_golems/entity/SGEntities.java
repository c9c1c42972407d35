/*
 * Registers nine entity types under the special_golems namespace, each in the MISC category. Each
 * public field is a supplier whose builder lambda runs only when the registry is filled, and
 * register must receive the mod event bus at startup or none of them are added. The types differ
 * only in constructor, hitbox, eye height, offsets, tracking range and immunities.
 */
package com.elteria.special_golems.entity;

import com.elteria.special_golems.entity.golems.clay.ClayGolemEntity;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemChestEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemLegsEntity;
import com.elteria.special_golems.entity.golems.gold.GoldGolemEntity;
import com.elteria.special_golems.entity.golems.iron.IronGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.snow.SnowGolemSpecialEntity;
import com.elteria.special_golems.entity.golems.terracotta.TerracottaGolemEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SGEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "special_golems");

    /**
     * Terracotta golem has a 0.6 by 1.95 hitbox and is the only type here made fire immune.
     * clientTrackingRange is counted in chunks, so 10 means clients track it within 160 blocks.
     */
    public static final Supplier<EntityType<TerracottaGolemEntity>> TERRACOTTA_GOLEM = ENTITY_TYPES.register("terracotta_golem",
            () -> EntityType.Builder.of(TerracottaGolemEntity::new, MobCategory.MISC)
                .sized(0.6f, 1.95f)
                .fireImmune()
                .eyeHeight(1.74f)
                .ridingOffset(-0.7f)
                .clientTrackingRange(10)
                .build("terracotta_golem"));

    public static final Supplier<EntityType<ClayGolemEntity>> CLAY_GOLEM = ENTITY_TYPES.register("clay_golem",
            () -> EntityType.Builder.of(ClayGolemEntity::new, MobCategory.MISC)
                .sized(0.6f, 1.95f)
                .eyeHeight(1.74f)
                .ridingOffset(-0.7f)
                .clientTrackingRange(10)
                .build("clay_golem"));
    /**
     * Snow golem lists powder snow among its immune blocks. It is slightly wider (0.7) but shorter
     * (1.9) than the terracotta and clay types, and clients track it within 8 chunks.
     */
    public static final Supplier<EntityType<SnowGolemSpecialEntity>> SNOW_GOLEM = ENTITY_TYPES.register("snow_golem",
            () -> EntityType.Builder.of(SnowGolemSpecialEntity::new, MobCategory.MISC)
                .immuneTo(Blocks.POWDER_SNOW)
                .eyeHeight(1.7f)
                .sized(0.7F, 1.9F)
                .clientTrackingRange(8)
                .build("snow_golem"));
    /**
     * Iron golem sets no eye height, riding offset or fire immunity, so it keeps the builder's
     * defaults for those. Its hitbox is 1.4 by 2.7.
     */
    public static final Supplier<EntityType<IronGolemSpecialEntity>> IRON_GOLEM = ENTITY_TYPES.register("iron_golem",
            () -> EntityType.Builder.of(IronGolemSpecialEntity::new, MobCategory.MISC)
                .sized(1.4f, 2.7f)
                .clientTrackingRange(10)
                .build("iron_golem"));
    /**
     * Gold golem has a square 2.0 by 2.0 hitbox, yet its eye height of 2.6555555 and name-tag
     * offset of 2.9 both sit above the top of the box.
     */
    public static final Supplier<EntityType<GoldGolemEntity>> GOLD_GOLEM = ENTITY_TYPES.register("gold_golem",
            () -> EntityType.Builder.of(GoldGolemEntity::new, MobCategory.MISC)
                .sized(2.0f, 2.0f)
                .eyeHeight(2.6555555F)
                .nameTagOffset(2.9F)
                .clientTrackingRange(10)
                .build("gold_golem"));
    public static final Supplier<EntityType<DiamondGolemEntity>> DIAMOND_GOLEM = ENTITY_TYPES.register("diamond_golem",
            () -> EntityType.Builder.of(DiamondGolemEntity::new, MobCategory.MISC)
                .sized(2.2f, 4.9f)
                .eyeHeight(3.65F)
                .clientTrackingRange(10)
                .build("diamond_golem"));
    /**
     * The emerald golem is registered as three separate types: head, chest and legs. Each has its
     * own hitbox and eye height, plus the same -0.7 riding offset used by the terracotta and clay
     * types.
     */
    public static final Supplier<EntityType<EmeraldGolemHeadEntity>> EMERALD_GOLEM_HEAD = ENTITY_TYPES.register("emerald_golem_head",
            () -> EntityType.Builder.of(EmeraldGolemHeadEntity::new, MobCategory.MISC)
                .sized(1.1f, 1.6f)
                .eyeHeight(1.15F)
                .ridingOffset(-0.7f)
                .clientTrackingRange(10)
                .build("emerald_golem_head"));
    public static final Supplier<EntityType<EmeraldGolemChestEntity>> EMERALD_GOLEM_CHEST = ENTITY_TYPES.register("emerald_golem_chest",
            () -> EntityType.Builder.of(EmeraldGolemChestEntity::new, MobCategory.MISC)
                .sized(1.0f, 3.8f)
                .eyeHeight(2.0F)
                .ridingOffset(-0.7f)
                .clientTrackingRange(10)
                .build("emerald_golem_chest"));
    public static final Supplier<EntityType<EmeraldGolemLegsEntity>> EMERALD_GOLEM_LEGS = ENTITY_TYPES.register("emerald_golem_legs",
            () -> EntityType.Builder.of(EmeraldGolemLegsEntity::new, MobCategory.MISC)
                .sized(1.5f, 1.75f)
                .eyeHeight(1.2F)
                .ridingOffset(-0.7f)
                .clientTrackingRange(10)
                .build("emerald_golem_legs"));

    /**
     * Only subscribes the deferred register to the bus; the suppliers above resolve once the
     * registration event has run.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
