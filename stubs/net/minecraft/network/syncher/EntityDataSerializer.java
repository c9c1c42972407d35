// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.network.syncher;

// Type tag of a synced value; nothing is encoded in the stand-in.
public interface EntityDataSerializer<T> {
}
