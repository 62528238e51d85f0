package androidx.compose.foundation;

import app.core.ModifierFactory;

/** Stand-in: Compose's background and clickable modifiers under the shrinker's class name a. */
public final class a {
    private a() {
    }

    /** background(color, shape). */
    public static ModifierFactory b(Object modifier, long color, Object shape) {
        return BackgroundKt.b(modifier, color, shape);
    }

    public static ModifierFactory b(Object modifier, Object color, Object shape) {
        return BackgroundKt.b(modifier, color, shape);
    }

    /**
     * clickable(enabled = true, onClickLabel = null, role = null, onClick) with Kotlin's default mask
     * first: bit 1 defaults enabled, bit 2 the label.
     */
    public static ModifierFactory e(int defaults, Object onClick, Object modifier, String label, boolean enabled) {
        return a_2.e(defaults, onClick, modifier, label, enabled);
    }
}
