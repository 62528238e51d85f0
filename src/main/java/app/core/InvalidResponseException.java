/*
 * An IOException subtype, so callers that handle I/O failures catch it too; it carries only a
 * message.
 */
package app.core;

import java.io.IOException;

/**
 * A response the report client refuses to read: a 200 body larger than 64 KiB (Interceptors kind 4).
 */
public final class InvalidResponseException extends IOException {
    public InvalidResponseException(String message) {
        super(message);
    }
}
