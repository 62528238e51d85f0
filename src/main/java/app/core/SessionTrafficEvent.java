/*
 * An immutable event carrying the one traffic snapshot taken when a session ends.
 */
package app.core;

/** A tunnel session's final traffic (for the usage statistics). */
public final class SessionTrafficEvent implements Event2 {
    public final TrafficSnapshot snapshot;

    public SessionTrafficEvent(TrafficSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
