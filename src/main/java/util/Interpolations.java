package util;

/**
 * Interpolation helpers for the slider animations.
 */
public final class Interpolations {

    /**
     * (end - start) * t + offset; with offset equal to start this goes from start at t 0 to end at
     * t 1.
     */
    public static float lerp(float end, float start, float t, float offset) {
        // Example: lerp(10, 0, 0.5f, 0) gives 5; t outside 0..1 extrapolates.
        return (end - start) * t + offset;
    }
}
