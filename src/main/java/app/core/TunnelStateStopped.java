/*
 * Stateless singleton marker: INSTANCE is the only value the private constructor allows, so
 * callers can compare by identity.
 */
package app.core;

/** A state of the local inbound engine (TunnelController.state): The inbound engine was stopped. */
public final class TunnelStateStopped {
    public static final TunnelStateStopped INSTANCE = new TunnelStateStopped();

    private TunnelStateStopped() {
    }

    @Override
    public String toString() {
        return "TunnelStateStopped";
    }
}
