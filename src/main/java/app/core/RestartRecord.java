/*
 * Holds a session profile and a long sequence, both set once in the constructor and read through
 * public final fields that never change afterwards.
 */
package app.core;

/** The service's note that a session may be restarted: its owner (as the profile's id) and the owner's generation. */
public final class RestartRecord {
    public final SessionProfile profile;
    public final long sequence;

    public RestartRecord(SessionProfile profile, long sequence) {
        this.profile = profile;
        this.sequence = sequence;
    }
}
