/*
 * A singleton state value: the private constructor leaves INSTANCE as the only object, so
 * comparing by identity works, and toString gives its name for logs.
 */
package app.core;

/** A state of the local inbound engine (TunnelController.state): The inbound engine is being created. */
public final class Starting {
    public static final Starting INSTANCE = new Starting();

    private Starting() {
    }

    @Override
    public String toString() {
        return "Starting";
    }
}
