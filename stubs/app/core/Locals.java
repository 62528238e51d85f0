package app.core;

/**
 * Stand-in: the CompositionLocals callers read under the shrinker's names: p is
 * LocalSoftwareKeyboardController, i is LocalFocusManager, DENSITY is LocalDensity.
 */
public final class Locals {
    /**
     * Compose defaults this to null; unprovided focus and density locals throw.
     */
    public static final LocalKey p = new LocalKey("LocalSoftwareKeyboardController", KeyboardController::new);
    public static final LocalKey i = new LocalKey("LocalFocusManager", () -> FocusManager.DEFAULT);
    /** LocalDensity: by default the density of the system's display metrics. */
    public static final LocalKey DENSITY = new LocalKey("LocalDensity",
            () -> new ConstraintsScope.Density(android.content.res.Resources.getSystem().getDisplayMetrics().density));

    private Locals() {
    }
}
