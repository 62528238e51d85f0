/*
 * Unchecked exception that wraps any throwable as its cause; its message is the cause's toString,
 * as RuntimeException(Throwable) provides.
 */
package app.core;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable th) {
        super(th);
    }
}
