/**
 * Plain holder of emitter limits, per-particle arrays, a scale and a five-colour palette.
 */
public final class ParticleStyle {
    int maxParticles = 10;
    int emitRate = 1;
    float[] positionsX;
    float[] velocities;
    int[] colorIndices;
    float scale = 1.0F;
    int[] palette = {-3092225, -2565889, -986881, -460545, -1};
}
