/*
 * Builds damage sources for two custom damage types by resolving their keys in the level's damage
 * type registry at call time. Both helpers throw if the registry or the named type is absent, so
 * the matching damage type data must be loaded in the level.
 */
package com.elteria.special_golems.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class SGDamageTypes {
    public static final ResourceKey<DamageType> GOLD_GOLEM_FALLING = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("special_golems", "squashed_by_falling_gold_golem"));

    public static final ResourceKey<DamageType> DIAMOND_GOLEM_PRESSURE = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("special_golems", "diamond_golem_pressure"));

    /**
     * The falling gold golem source carries the attacker as its causing entity, so the damage is
     * credited to it. The pressure source below has no entity at all.
     */
    public static DamageSource goldGolemFallingDamage(ServerLevel level, Entity attacker) {
        return new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(GOLD_GOLEM_FALLING), attacker);
    }

    public static DamageSource diamondGolemPressure(ServerLevel level) {
        return new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(DIAMOND_GOLEM_PRESSURE));
    }
}
