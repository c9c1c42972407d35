// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player",
            Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie",
            Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F), EntityTypeTags.UNDEAD);
    public static final EntityType<Skeleton> SKELETON = vanilla("skeleton",
            Builder.<Skeleton>of(Skeleton::new, MobCategory.MONSTER).sized(0.6F, 1.99F).eyeHeight(1.74F), EntityTypeTags.UNDEAD);
    public static final EntityType<Creeper> CREEPER = vanilla("creeper",
            Builder.<Creeper>of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
    public static final EntityType<Blaze> BLAZE = vanilla("blaze",
            Builder.<Blaze>of(Blaze::new, MobCategory.MONSTER).fireImmune().sized(0.6F, 1.8F));
    public static final EntityType<IronGolem> IRON_GOLEM = vanilla("iron_golem",
            Builder.<IronGolem>of(IronGolem::new, MobCategory.MISC).sized(1.4F, 2.7F));
    public static final EntityType<SnowGolem> SNOW_GOLEM = vanilla("snow_golem",
            Builder.<SnowGolem>of(SnowGolem::new, MobCategory.MISC).sized(0.7F, 1.9F).eyeHeight(1.7F));
    public static final EntityType<Wolf> WOLF = vanilla("wolf",
            Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F).eyeHeight(0.68F));
    public static final EntityType<Villager> VILLAGER = vanilla("villager",
            Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).eyeHeight(1.62F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item",
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<Snowball> SNOWBALL = vanilla("snowball",
            Builder.<Snowball>of(Snowball::new, MobCategory.MISC).sized(0.25F, 0.25F));

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final String name;
    private float ridingOffset;
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();
    @Nullable
    private String descriptionId;

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions,
                      boolean fireImmune, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.name = name;
    }

    @SafeVarargs
    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder, TagKey<EntityType<?>>... tags) {
        EntityType<T> type = builder.build(name);
        for (TagKey<EntityType<?>> tag : tags) type.tags.add(tag);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), type);
        return type;
    }

    /** A new entity of this type in the level (not added to it); null for types without a factory (player). */
    @Nullable
    public T create(Level level) {
        // No feature-flag check in this stub; the game returns null when the type is not enabled
        // in the level.
        return factory == null ? null : factory.create(this, level);
    }

    /** Tag membership is fixed per type (the vanilla tags the stand-in knows, see EntityTypeTags). */
    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public EntityDimensions getDimensions() { return dimensions; }

    public float getWidth() { return dimensions.width(); }

    public float getHeight() { return dimensions.height(); }

    public boolean fireImmune() { return fireImmune; }

    /** The builder's ridingOffset (0 when not set): how far the entity sits below its vehicle attachment. */
    public float getRidingOffset() { return ridingOffset; }

    /** "entity.<namespace>.<path>" from the registry id; before registration the build name is used. */
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            if (id == null) return "entity.minecraft." + name;
            descriptionId = "entity." + id.getNamespace() + "." + id.getPath();
        }
        return descriptionId;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? name : id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;
        private boolean eyeHeightSet;
        private float ridingOffset;

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        /** Eye height follows the new height (85%) unless eyeHeight() was set. */
        public Builder<T> sized(float width, float height) {
            // Keeps an eye height set earlier by eyeHeight(), unlike the game's builder, where
            // sized always resets it to 85% of the new height. So the order of these builder calls
            // does not matter here.
            float eye = eyeHeightSet ? dimensions.eyeHeight() : height * 0.85F;
            this.dimensions = EntityDimensions.scalable(width, height).withEyeHeight(eye);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.dimensions = dimensions.withEyeHeight(eyeHeight);
            this.eyeHeightSet = true;
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        /** No block damage in the stand-in: accepted and ignored. */
        public Builder<T> immuneTo(Block... blocks) {
            return this;
        }

        public Builder<T> ridingOffset(float offset) {
            this.ridingOffset = offset;
            return this;
        }

        /** Client-only (name tag height): ignored. */
        public Builder<T> nameTagOffset(float offset) {
            return this;
        }

        /** Client-only (tracking distance): ignored. */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(String name) {
            EntityType<T> type = new EntityType<>(factory, category, dimensions, fireImmune, name);
            type.ridingOffset = ridingOffset;
            return type;
        }
    }
}
