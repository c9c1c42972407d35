/*
 * Server-side event hooks for golem abilities. Damage to an entity under the unbreakable effect
 * can be shared with the nearest sitting diamond golem whose rules accept that victim, and that
 * golem is then hurt with a pressure damage type. A death watched by an emerald golem head that is
 * off cooldown is cancelled instead, leaving the victim at 1 health with a short deus-ex-machina
 * effect and putting the head on cooldown. When that effect ends, invulnerability is cleared, and
 * every zombie or skeleton joining a level gets one goal for targeting special golems.
 */
package com.elteria.special_golems;

import com.elteria.special_golems.advancement.SGAdvancements;
import com.elteria.special_golems.damage.SGDamageTypes;
import com.elteria.special_golems.effect.SGEffects;
import com.elteria.special_golems.entity.AbstractSpecialGolem;
import com.elteria.special_golems.entity.ai.NearestAttackableSpecialGolemGoal;
import com.elteria.special_golems.entity.golems.diamond.DiamondGolemEntity;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;
import com.elteria.special_golems.sound.SGSounds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = "special_golems")
public class SGEvents {

    /**
     * Splits one hit between the victim and a diamond golem and writes the victim's share back
     * into the damage container.
     */
    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity livingEntity = event.getEntity();
        // amountReduced becomes the victim's final damage and amountTaken the golem's share; both
        // start from the damage value as it stands when this handler runs.
        float amountReduced = event.getContainer().getNewDamage();
        float amountTaken = event.getContainer().getNewDamage();
        if (livingEntity.level().isClientSide()) return;

        // Nearby sitting diamond golems take over part of the damage
        if (livingEntity.hasEffect(SGEffects.UNBREAKABLE_EFFECT)) {
            double radius = 32.0;
            Vec3 vec3 = new Vec3(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
            // Radius 32 gives a box of 64 by 38.4 by 64 blocks, since the vertical reach is 32 ×
            // 0.6 = 19.2 above and below; only golems for which getSitting is true are collected.
            AABB area = new AABB(vec3, vec3).inflate(radius, radius * 0.6D, radius);
            List<DiamondGolemEntity> foundDiamondGolems = livingEntity.level().getEntitiesOfClass(DiamondGolemEntity.class, area,
                    DiamondGolemEntity::getSitting);

            // Sorting by squared distance puts the nearest golem first, so the closest golem whose
            // rules match is the one that takes the share.
            foundDiamondGolems.sort(Comparator.comparingDouble(
                    foundGolem -> foundGolem.position().distanceToSqr(livingEntity.position())));



            // Returning here skips setNewDamage, so the victim's damage stays as it was.
            if (foundDiamondGolems.isEmpty()) return;
            DiamondGolemEntity chosenDiamondGolem = null;
            // Rules are tried in order per golem: victim is the owner, a special golem or tamed
            // animal with the same owner, a pumpkin-built golem guarding a player, a pumpkin-built
            // golem or a tamed animal, then any ally. The first match ends the loop.
            for (DiamondGolemEntity diamondGolem : foundDiamondGolems) {
                chosenDiamondGolem = diamondGolem;
                UUID ownerUUID = diamondGolem.getOwnerUUID();

                // UUID.equals returns false for a null owner, so an ownerless golem never treats
                // the victim as its owner.
                boolean isOwner = livingEntity.getUUID().equals(ownerUUID);

                if (isOwner) {
                    // amountReduced still holds the full incoming hit here, so the advancement
                    // needs a single hit of at least 100.
                    if (amountReduced >= 100.0f && livingEntity instanceof ServerPlayer serverPlayer) {
                        SGAdvancements.DIAMOND_GOLEM_ENDURES.get().trigger(serverPlayer);
                    }
                    // Owner case: for a 20-damage hit the victim takes 0 and the golem takes all
                    // 20.
                    amountReduced *= 0f;
                    amountTaken *= 1f;
                    livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                            SGSounds.DIAMOND_TRANSFER.get(), livingEntity.getSoundSource(), 1.0f, 1.0f);
                    break;
                } else if (livingEntity instanceof AbstractSpecialGolem specialGolem
                        && Objects.equals(ownerUUID, specialGolem.getOwnerUUID())) {
                    amountReduced *= 0.5f;
                    amountTaken *= 0.5f;
                    specialGolem.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
                    break;
                }  else if (livingEntity instanceof TamableAnimal animal
                        && Objects.equals(ownerUUID, animal.getOwnerUUID()) ) {
                    amountReduced *= 0.5f;
                    amountTaken *= 0.5f;
                    animal.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
                    break;
                } else if (diamondGolem.wasCarvedPumpkinUsed()) {
                    if (livingEntity instanceof Player player) {
                        if (amountReduced >= 100.0f && livingEntity instanceof ServerPlayer serverPlayer) {
                            SGAdvancements.DIAMOND_GOLEM_ENDURES.get().trigger(serverPlayer);
                        }
                        amountReduced *= 0f;
                        amountTaken *= 1f;
                        player.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
                    } else if (livingEntity instanceof AbstractSpecialGolem specialGolem
                            && specialGolem.wasCarvedPumpkinUsed()) {
                        amountReduced *= 0.5f;
                        amountTaken *= 0.5f;
                        specialGolem.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
                    } else if (livingEntity instanceof TamableAnimal tamedAnimal && tamedAnimal.isTame()) {
                        amountReduced *= 0.5f;
                        amountTaken *= 0.5f;
                        tamedAnimal.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
                    } else {
                        // Any other victim falls through to the next nearest golem, with the
                        // choice cleared so this golem is not hurt.
                        chosenDiamondGolem = null;
                        continue;
                    }
                    break;
                } else if (diamondGolem.isAlliedTo(livingEntity)) {
                    amountReduced *= 0.75f;
                    amountTaken *= 0.25f;
                    livingEntity.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
                    break;
                }
                // No rule matched this golem, so it takes no share.
                chosenDiamondGolem = null;
            }
            // When no golem matched, the victim takes the whole hit and no golem is hurt.
            if (chosenDiamondGolem == null) return;
            chosenDiamondGolem.playSound(SGSounds.DIAMOND_TRANSFER.get(), 1.0f, 1.0f);
            // The ServerLevel cast holds because client-side calls returned at the top.
            chosenDiamondGolem.hurt(SGDamageTypes.diamondGolemPressure((ServerLevel) chosenDiamondGolem.level()), amountTaken);
        }
        // Without the unbreakable effect this writes back the unchanged damage.
        event.getContainer().setNewDamage(amountReduced);
    }

    /**
     * Cancels a death when an emerald golem head is watching the dying entity; every death scans
     * all entities in all server levels.
     */
    @SubscribeEvent
    public static void onLivingDeathPre(LivingDeathEvent event) {
        LivingEntity livingEntity = event.getEntity();
        if (livingEntity.level().isClientSide()) return;
        MinecraftServer server = livingEntity.getServer();
        List<EmeraldGolemHeadEntity> foundFormedEmeraldGolemHeads = new ArrayList<>();
        if (server == null) return;
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getEntities().getAll()) {
                if (entity instanceof EmeraldGolemHeadEntity emeraldGolemHead) {
                    // Only heads whose watched target is this entity and whose cooldown has
                    // reached 0 qualify.
                    if (emeraldGolemHead.getMyWatchingTarget() != null
                            && emeraldGolemHead.getMyWatchingTarget().equals(livingEntity.getUUID())
                            && emeraldGolemHead.getDeusExMachinaCooldown() == 0) {
                        foundFormedEmeraldGolemHeads.add(emeraldGolemHead);
                    }
                }
            }
        }

        if (foundFormedEmeraldGolemHeads.isEmpty()) return;

        // distanceToSqr compares raw coordinates, so a head in another level is ranked as if it
        // stood in the victim's level.
        foundFormedEmeraldGolemHeads.sort(
                Comparator.comparingDouble(
                        golem -> golem.position().distanceToSqr(
                                livingEntity.position())));

        // The loop always breaks after its first pass, so only the nearest qualifying head saves
        // the entity.
        for (EmeraldGolemHeadEntity emeraldGolemHead : foundFormedEmeraldGolemHeads) {
            livingEntity.setHealth(1);
            // 79 ticks at amplifier 0, with ambient, visible particles and icon all off.
            livingEntity.addEffect(new MobEffectInstance(
                    SGEffects.DEUS_EX_MACHINA_EFFECT, 79, 0, false, false, false));
            livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(),
                    livingEntity.getZ(),
                    SGSounds.EMERALD_DEUS_EX_MACHINA_APPLIED.get(),
                    livingEntity.getSoundSource(),
                    1.0f,
                    1.0f);
            emeraldGolemHead.playSound(SGSounds.EMERALD_DEUS_EX_MACHINA_ACTIVATES.get(), 1f, 3f);
            livingEntity.playSound(SGSounds.EMERALD_DEUS_EX_MACHINA_APPLIED.get(), 1.0f, 1.0f);
            if (emeraldGolemHead.level() instanceof ServerLevel serverLevel) {

            // Each burst sends 15 totem particles spread 0.3 on each axis at speed 0.3, one at the
            // head's eyes and one at the victim's.
            serverLevel.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    emeraldGolemHead.getX(), emeraldGolemHead.getEyeY(), emeraldGolemHead.getZ(),
                    15, .3, .3, .3, .3);
            serverLevel.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                    livingEntity.getX(), livingEntity.getEyeY(), livingEntity.getZ(),
                    15, .3, .3, .3, .3);
            }
            if (livingEntity instanceof ServerPlayer serverPlayer) {
                SGAdvancements.ACTIVATE_EMERALD_GOLEM_HEAD.get().trigger(serverPlayer);
            }
            // Setting the cooldown above 0 excludes this head from later scans until its cooldown
            // is back at 0.
            emeraldGolemHead.setDeusExMachinaCooldown(3600);
            // Cancelling the death event is what keeps the entity alive at the health set above.
            event.setCanceled(true);
            break;
        }
    }

    /**
     * Whether the effect expires here or is removed below, the entity's invulnerable flag is
     * cleared.
     */
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        MobEffectInstance effectInstance = event.getEffectInstance();
        // The expired event may carry no instance; returning avoids a null dereference.
        if (effectInstance == null) return;
        if (SGEffects.DEUS_EX_MACHINA_EFFECT.equals(effectInstance.getEffect())) {
            event.getEntity().setInvulnerable(false);
        }
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        Holder<MobEffect> mobEffect = event.getEffect();
        if (SGEffects.DEUS_EX_MACHINA_EFFECT.equals(mobEffect)) {
            event.getEntity().setInvulnerable(false);
        }
    }

    /**
     * Adds the special-golem targeting goal to zombies and skeletons when they join a server
     * level.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Zombie zombie) {
            // Entities can join a level more than once, for example on chunk reload, so the
            // existing goals are scanned to avoid adding a duplicate.
            boolean hasHatingGoal = false;
            for (WrappedGoal goal : zombie.targetSelector.getAvailableGoals()) {
                if (goal.getGoal() instanceof NearestAttackableSpecialGolemGoal) {
                    hasHatingGoal = true;
                    break;
                }
            }
            if (!hasHatingGoal) {
                // Priority 3 places this goal among the zombie's other target goals; lower numbers
                // are tried first.
                zombie.targetSelector.addGoal(3, new NearestAttackableSpecialGolemGoal(zombie));
            }
        }

        if (event.getEntity() instanceof AbstractSkeleton skeleton) {
            boolean hasHatingGoal = false;
            for (WrappedGoal goal : skeleton.targetSelector.getAvailableGoals()) {
                if (goal.getGoal() instanceof NearestAttackableSpecialGolemGoal) {
                    hasHatingGoal = true;
                    break;
                }
            }
            if (!hasHatingGoal) {
                skeleton.targetSelector.addGoal(3, new NearestAttackableSpecialGolemGoal(skeleton));
            }
        }
    }
}
