/*
 * An empty holder with a no-argument constructor; it keeps no state.
 */
package app.core;

/**
 * Per-session metrics that ServiceComponent.sessionMetrics() hands to the VPN controller.
 */
public final class SessionMetrics {
    public SessionMetrics() {
    }
}
