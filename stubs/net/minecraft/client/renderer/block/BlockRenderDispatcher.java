// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

// Does not draw: each renderSingleBlock call is recorded with the pose it was drawn at.
public class BlockRenderDispatcher {
    public final List<Rendered> rendered = new ArrayList<>();

    public BlockRenderDispatcher() {
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        rendered.add(new Rendered(state, new Matrix4f(poseStack.last().pose()), packedLight, packedOverlay));
    }

    public record Rendered(BlockState state, Matrix4f pose, int packedLight, int packedOverlay) {
    }
}
