/*
 * Unchecked exception for tunnel failures, with a message and an optional cause.
 */
package app.core;

public final class TunnelException extends RuntimeException {
    public TunnelException(String message) {
        super(message);
    }

    public TunnelException(String message, Throwable cause) {
        super(message, cause);
    }
}
