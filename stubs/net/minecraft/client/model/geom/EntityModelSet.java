// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

// Static registry of layer definitions (filled by RegisterLayerDefinitions; vanilla player layers built in).
public class EntityModelSet {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> DEFINITIONS = new LinkedHashMap<>();

    static {
        // The real player mesh adds jacket, sleeves, pants, ears and cloak to these humanoid
        // parts.
        register(ModelLayers.PLAYER, () -> LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
        register(ModelLayers.PLAYER_INNER_ARMOR, () -> LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32));
        register(ModelLayers.PLAYER_OUTER_ARMOR, () -> LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32));
    }

    public static synchronized void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        DEFINITIONS.put(location, definition);
    }

    // Every registered layer with its definition (suppliers evaluated), in registration order.
    public static synchronized Map<ModelLayerLocation, LayerDefinition> definitions() {
        Map<ModelLayerLocation, LayerDefinition> result = new LinkedHashMap<>();
        DEFINITIONS.forEach((location, definition) -> result.put(location, definition.get()));
        return Collections.unmodifiableMap(result);
    }

    /**
     * Static here, and it rebuilds the definition on every call. The real set is an instance
     * filled on resource reload.
     */
    public static synchronized ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<LayerDefinition> definition = DEFINITIONS.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.get().bakeRoot();
    }
}
