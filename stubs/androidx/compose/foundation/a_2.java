package androidx.compose.foundation;

import app.core.ModifierFactory;

/**
 * Stand-in: Compose's background, clickable and scrollable modifiers under the shrinker's class
 * name a_2. Clicks set the node's onClick and enabled state; the rest keep their values.
 */
public final class a_2 {
    private a_2() {
    }

    /** background(color, shape). */
    public static ModifierFactory b(Object modifier, long color, Object shape) {
        return BackgroundKt.b(modifier, color, shape);
    }

    public static ModifierFactory b(Object modifier, Object color, Object shape) {
        return BackgroundKt.b(modifier, color, shape);
    }

    /**
     * clickable(interactionSource, indication, enabled = true, onClickLabel = null, onClick) with
     * Kotlin's default mask last: bit 4 defaults enabled, bit 8 the label.
     */
    public static ModifierFactory d(Object modifier, Object interactionSource, Object indication, boolean enabled,
            Object label, Object onClick, int defaults) {
        boolean on = (defaults & 4) != 0 || enabled;
        String text = (defaults & 8) == 0 && label instanceof String ? (String) label : null;
        return ModifierFactory.of(modifier).then(new ModifierFactory.Clickable(onClick, on, text));
    }

    /**
     * clickable(enabled = true, onClickLabel = null, role = null, onClick) with Kotlin's default mask
     * first: bit 1 defaults enabled, bit 2 the label.
     */
    public static ModifierFactory e(int defaults, Object onClick, Object modifier, String label, boolean enabled) {
        boolean on = (defaults & 1) != 0 || enabled;
        String text = (defaults & 2) != 0 ? null : label;
        return ModifierFactory.of(modifier).then(new ModifierFactory.Clickable(onClick, on, text));
    }

    /** scrollable(state, orientation, enabled, reverseDirection, flingBehavior, interactionSource...). */
    public static ModifierFactory j(Object modifier, Object state, Object orientation, boolean enabled, Object overscroll,
            Object interactionSource, boolean reverse, Object flingBehavior) {
        // Overscroll, interactionSource, reverseDirection and flingBehavior are dropped here,
        // while in Compose they change how drags and flings move the state.
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("scrollable", state, orientation, enabled));
    }
}
