// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    // The sprite for this point of a particle's life (first sprite at age 0, last at the end).
    TextureAtlasSprite get(int age, int lifetime);
}
