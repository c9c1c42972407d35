// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ItemRenderer itemRenderer;
        private final ModelManager modelManager;

        /**
         * Minecraft's Context has no constructor without arguments and shares the game's own
         * dispatchers; here each call makes new ones.
         */
        public Context() {
            this(new BlockRenderDispatcher(), new ItemRenderer(), new ModelManager());
        }

        public Context(BlockRenderDispatcher blockRenderDispatcher, ItemRenderer itemRenderer, ModelManager modelManager) {
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.modelManager = modelManager;
        }

        // Bakes the LayerDefinition registered for this key (throws when none is).
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return EntityModelSet.bakeLayer(location);
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() {
            return blockRenderDispatcher;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }

        public ModelManager getModelManager() {
            return modelManager;
        }
    }
}
