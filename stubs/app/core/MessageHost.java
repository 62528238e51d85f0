package app.core;

/**
 * Stand-in: Compose material's SnackbarHostState under the points screen's name: the message shown now
 * (null: none), as observable state. Nothing times a message out: the next one replaces it.
 */
public final class MessageHost {
    public final StateHolder current = new StateHolder(null);

    /** Shows message (showSnackbar, without waiting for its dismissal). */
    public void show(String message) {
        current.setValue(message);
    }

    /** The message shown now, or null. */
    public String getMessage() {
        return (String) current.getValue();
    }
}
