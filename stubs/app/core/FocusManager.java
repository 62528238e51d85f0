package app.core;

/**
 * Stand-in: Compose's FocusManager (LocalFocusManager): which focus requester holds focus, with
 * clearFocus and moveFocus; the stand-in has no focus traversal, so moving focus only clears it.
 */
public final class FocusManager {
    static final FocusManager DEFAULT = new FocusManager();

    public FocusTarget focused;

    /** clearFocus with its default argument (Kotlin's clearFocus$default), as LambdaAdapter kind 21 calls it. */
    public static void clearFocus(FocusManager manager) {
        manager.clearFocus(false);
    }

    public void clearFocus(boolean force) {
        focused = null;
    }

    /**
     * Compose returns true when focus moves, but this always returns false.
     */
    public boolean moveFocus(int direction) {
        focused = null;
        return false;
    }
}
