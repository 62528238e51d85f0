/*
 * An immutable record of one in-flight connect. PendingCleanup compares its identity, not its
 * field values, against the manager's pending dial.
 */
package app.core;

/** The connect the tunnel client has sent and the service has not yet completed or rejected. */
public final class PendingTunnelConnect {
    public final Long requestSequence;
    public final String telemetrySessionRef;
    public final CacheKey owner;

    public PendingTunnelConnect(Long requestSequence, String telemetrySessionRef, CacheKey owner) {
        this.requestSequence = requestSequence;
        this.telemetrySessionRef = telemetrySessionRef;
        this.owner = owner;
    }
}
