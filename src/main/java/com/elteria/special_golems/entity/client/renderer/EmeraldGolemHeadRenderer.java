/*
 * Renders the emerald golem's head piece with the head model layer and a 0.6 shadow radius. Five
 * render layers are stacked on it: glowing eyes, cracks and three glowing-body layers. Layers draw
 * in the order they are added, so later overlays appear over earlier ones.
 */
package com.elteria.special_golems.entity.client.renderer;

import com.elteria.special_golems.entity.client.layers.EmeraldGolemHeadCrackinessLayer;
import com.elteria.special_golems.entity.client.layers.EmeraldGolemHeadGlowingBody0Layer;
import com.elteria.special_golems.entity.client.layers.EmeraldGolemHeadGlowingBody1Layer;
import com.elteria.special_golems.entity.client.layers.EmeraldGolemHeadGlowingBody2Layer;
import com.elteria.special_golems.entity.client.layers.EmeraldGolemHeadGlowingEyeLayer;
import com.elteria.special_golems.entity.client.layers.SGLayers;
import com.elteria.special_golems.entity.client.models.EmeraldGolemHeadModel;
import com.elteria.special_golems.entity.golems.emerald.EmeraldGolemHeadEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EmeraldGolemHeadRenderer extends MobRenderer<EmeraldGolemHeadEntity, EmeraldGolemHeadModel<EmeraldGolemHeadEntity>> {
    public EmeraldGolemHeadRenderer(EntityRendererProvider.Context context) {
        super(context, new EmeraldGolemHeadModel<>(context.bakeLayer(SGLayers.EMERALD_GOLEM_HEAD_LAYER)), 0.6F);
        // Eye glow goes first and the crack overlay second, so cracks draw over the glowing eyes;
        // the three body layers come last and draw above both.
        this.addLayer(new EmeraldGolemHeadGlowingEyeLayer(this));
        this.addLayer(new EmeraldGolemHeadCrackinessLayer(this));
        // Each of the three body layers is its own class added here, and what each draws is set in
        // that class.
        this.addLayer(new EmeraldGolemHeadGlowingBody0Layer(this));
        this.addLayer(new EmeraldGolemHeadGlowingBody1Layer(this));
        this.addLayer(new EmeraldGolemHeadGlowingBody2Layer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(EmeraldGolemHeadEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("special_golems", "textures/entity/emerald/emerald_golem_head_texture.png");
    }
}
