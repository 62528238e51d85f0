/*
 * Pairs a session identity with its counters; both are stored as given and never change
 * afterwards.
 */
package app.core;

/** A session's counters at one moment. */
public final class TrafficSnapshot {
    public final SessionIdentity session;
    public final TrafficCounters traffic;

    public TrafficSnapshot(SessionIdentity session, TrafficCounters traffic) {
        this.session = session;
        this.traffic = traffic;
    }
}
