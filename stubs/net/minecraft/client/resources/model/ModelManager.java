// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.resources.model;

// Type only: handed to the armor layer by EntityRendererProvider.Context.
public class ModelManager {
    public ModelManager() {
    }
}
