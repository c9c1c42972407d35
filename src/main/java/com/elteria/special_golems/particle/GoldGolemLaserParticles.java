package com.elteria.special_golems.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * One sample point of the gold golem's laser beam. It hangs where it was spawned (the server sends
 * it with zero speed), runs through its sprites, and shrinks and fades out within half a second.
 */
public class GoldGolemLaserParticles extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected GoldGolemLaserParticles(ClientLevel level, double x, double y, double z,
                                      double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        // 10 ticks, half a second.
        this.lifetime = 10;
        this.gravity = 0.0F;
        // Friction 1 and no gravity keep velocity unchanged, so with zero speed it stays where it
        // spawned.
        this.friction = 1.0F;
        // No collision, so the beam is never pushed out of blocks.
        this.hasPhysics = false;
        this.quadSize = 0.3F;
        // Set once here so the first frame already has a sprite.
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // At age 5 of 10 the sprite is halfway through the set and alpha is 0.5.
        this.setSpriteFromAge(this.sprites);
        // Fades linearly: fully opaque when spawned, gone at the end of its lifetime.
        this.setAlpha(1.0F - (float) this.age / this.lifetime);
    }

    /**
     * At age 5 of 10 the size is 0.3 * 0.75 = 0.225. The min caps the shrink at half, 0.15.
     */
    @Override
    public float getQuadSize(float partialTick) {
        // Halves in size over its lifetime.
        return this.quadSize * (1.0F - 0.5F * Math.min(1.0F, (this.age + partialTick) / this.lifetime));
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent, so the alpha fade in tick shows.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * The provider registered for the laser particle type; it shares one sprite set.
     */
    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) -> new GoldGolemLaserParticles(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }
}
