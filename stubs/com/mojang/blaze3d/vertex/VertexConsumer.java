// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package com.mojang.blaze3d.vertex;

// Handed in by the caller; ModelPart.render feeds it one call per cube corner (position already transformed).
@FunctionalInterface
public interface VertexConsumer {
    void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight,
                   float normalX, float normalY, float normalZ);
}
