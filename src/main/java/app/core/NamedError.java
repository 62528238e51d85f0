/*
 * ParcelReadException subtype that carries only a message string.
 */
package app.core;

public final class NamedError extends ParcelReadException {
    public NamedError(String str) {
        super(str);
    }
}
