// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.fml.event;

// Marker: events of this type are posted on the mod bus only.
public interface IModBusEvent {
}
