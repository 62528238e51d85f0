package app.core;

/**
 * Stand-in: Compose's FocusRequester. A field's modifier carries it (Modifier.focusRequester); the
 * focus manager of the composition records which requester holds focus.
 */
public final class FocusTarget {
    public FocusManager owner;

    public void requestFocus() {
        // Compose throws on a requester that is not attached, but this falls back to the shared
        // default manager.
        if (owner == null) {
            owner = FocusManager.DEFAULT;
        }
        owner.focused = this;
    }
}
