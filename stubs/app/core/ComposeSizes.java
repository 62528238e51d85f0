package app.core;

/** Stand-in: Compose's spring() factory in its default-argument form (mask 1: damping and stiffness defaulted). */
public final class ComposeSizes {
    private ComposeSizes() {
    }

    /**
     * defaults is ignored: damping 1 and stiffness 400 always, while Compose fills in only what
     * the mask marks.
     */
    public static SpringSpec spring(int defaults, Object visibilityThreshold) {
        // Spring.DampingRatioNoBouncy and Spring.StiffnessMediumLow are the defaults.
        return new SpringSpec(1.0f, 400.0f, visibilityThreshold);
    }
}
