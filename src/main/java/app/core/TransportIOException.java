package app.core;

import java.io.IOException;

/**
 * An IOException subtype that only forwards a message and a cause to its superclass.
 */
public final class TransportIOException extends IOException {
    public TransportIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
