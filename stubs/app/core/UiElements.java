package app.core;

/**
 * Stand-in for two Compose pieces callers reach under this name: Modifier.clip (kept on the chain) and
 * the Material icon Icons.Filled.Error (errorIcon; named, never drawn).
 */
public final class UiElements {
    private static VectorImage error;

    private UiElements() {
    }

    public static ModifierFactory clip(Object modifier, Object shape) {
        return ClipModifiers.clip(modifier, shape);
    }

    public static VectorImage errorIcon() {
        if (error == null) {
            // Built with no paths, unlike Material's Filled.Error, which has one.
            error = new IconBuilder("Filled.Error", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return error;
    }
}
