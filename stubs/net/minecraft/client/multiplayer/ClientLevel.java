// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

// The client's copy of a level: isClientSide is true.
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
