// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.network.protocol;

// No networking in the stand-in: a packet is only a type.
public interface Packet<T> {
}
