package app.core;

/**
 * Stand-in: Compose's SpringSpec (a spring animation spec) with its visibility threshold. The
 * stand-in animates nothing; it keeps what the callers give.
 */
public final class SpringSpec {
    public final float dampingRatio;
    public final float stiffness;
    public final Object visibilityThreshold;

    public SpringSpec(float dampingRatio, float stiffness, Object visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}
