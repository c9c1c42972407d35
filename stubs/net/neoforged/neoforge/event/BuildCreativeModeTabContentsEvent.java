// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

// Type only: the mod names it in a method that nothing subscribes; nothing posts it here.
public final class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private BuildCreativeModeTabContentsEvent() {
    }
}
