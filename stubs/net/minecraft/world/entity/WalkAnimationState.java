// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.world.entity;

/** Limb swing speed and position, advanced by update(). */
public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float movementSpeed, float multiplier) {
        this.speed += (movementSpeed - this.speed) * multiplier;
        this.position += this.speed;
    }

    public float speed() {
        return speed;
    }

    public float position(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }
}
