/*
 * An immutable event that pairs the session's identity with the traffic counters taken at its
 * start.
 */
package app.core;

/** A tunnel session started (for the usage statistics), with its counters then. */
public final class SessionStartEvent implements Event2 {
    public final SessionIdentity session;
    public final TrafficCounters traffic;

    public SessionStartEvent(SessionIdentity session, TrafficCounters traffic) {
        this.session = session;
        this.traffic = traffic;
    }
}
