/*
 * Stateless singleton marker for the running state; the private constructor keeps INSTANCE the
 * only value, so identity comparison works.
 */
package app.core;

/** A state of the local inbound engine (TunnelController.state): The inbound engine is running. */
public final class Running {
    public static final Running INSTANCE = new Running();

    private Running() {
    }

    @Override
    public String toString() {
        return "Running";
    }
}
