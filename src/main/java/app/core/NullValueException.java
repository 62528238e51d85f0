/*
 * NullPointerException subtype, built with or without a message, adding no state.
 */
package app.core;

public final class NullValueException extends NullPointerException {
    public NullValueException() {
    }

    public NullValueException(String message) {
        super(message);
    }
}
