/*
 * A checked exception that carries a fixed default text, a caller's message, a message with a
 * cause, or no message at all.
 */
package app.core;

public final class FleetPlacementException extends Exception {
    public FleetPlacementException() {
        super("Fleet placement unavailable");
    }

    /**
     * Ignores its int argument and leaves both message and cause null.
     */
    public FleetPlacementException(int unused) {}

    public FleetPlacementException(String message) {
        super(message);
    }

    public FleetPlacementException(String message, Throwable cause) {
        super(message, cause);
    }
}
