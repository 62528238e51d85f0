/*
 * Stateless singleton marker: the private constructor makes INSTANCE its only value, so identity
 * comparison is enough.
 */
package app.core;

/** A state of the local inbound engine (TunnelController.state): No inbound engine has been started. */
public final class TunnelStateIdle {
    public static final TunnelStateIdle INSTANCE = new TunnelStateIdle();

    private TunnelStateIdle() {
    }

    @Override
    public String toString() {
        return "TunnelStateIdle";
    }
}
