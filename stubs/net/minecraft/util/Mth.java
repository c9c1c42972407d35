// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.minecraft.util;

/** Plain maths helpers (java.lang.Math based, no lookup tables). */
public class Mth {
    public static float sin(float radians) { return (float) Math.sin(radians); }
    public static float cos(float radians) { return (float) Math.cos(radians); }

    public static int floor(double v) { return (int) Math.floor(v); }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    /** Angle in degrees brought into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** current, pulled to within maxDiff degrees of target (result stays on the current side). */
    public static float rotateIfNecessary(float current, float target, float maxDiff) {
        float diff = clamp(wrapDegrees(target - current), -maxDiff, maxDiff);
        return target - diff;
    }

    /** A triangle wave in [-1, 1] with the given period: +1 at x = 0 and x = period, -1 at period / 2. */
    public static float triangleWave(float x, float period) {
        float half = period * 0.5F;
        return (Math.abs(x % period - half) - half * 0.5F) / (half * 0.5F);
    }
}
