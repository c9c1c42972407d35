// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.damagesource;

/** Data-driven damage type: message id and exhaustion (scaling/effects are not modelled). */
public record DamageType(String msgId, float exhaustion) {
}
