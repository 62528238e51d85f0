package app.core;

/**
 * Stand-in: the window-insets padding modifier callers reach as InsetModifiers.D (the system bars'
 * padding). The stand-in has no system bars or insets, so the padding is zero and the modifier is
 * returned as it is.
 */
public final class InsetModifiers {
    private InsetModifiers() {
    }

    public static UiModifier D(UiModifier modifier) {
        return modifier;
    }
}
