package app.core;

/**
 * Stand-in for Compose's throw helpers under the names the callers use: each throws an
 * IllegalStateException with the message.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
