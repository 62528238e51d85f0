/*
 * Produces a sample from three floats by deriving a seed and feeding it to sampleY. createScope
 * wraps this sampler in a WorkGroup.
 */
package app.core;

public interface NoiseSampler extends Provider4 {

    @Override
    default TriOperation createScope(Scope scope) {
        return new WorkGroup(this);
    }

    float sampleX(long j, float f, float f2, float f3);

    float sampleY(long j, float f, float f2, float f3);

    long seed(float f, float f2, float f3);

    default float sample(float f, float f2, float f3) {
        return sampleY(seed(f, f2, f3), f, f2, f3);
    }
}
