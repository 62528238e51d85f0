package app.core;

/** The service's note that a session may be restarted: the session's profile and request sequence. */
public final class RestartRecord {
    public final SessionProfile profile;
    public final long sequence;

    public RestartRecord(SessionProfile profile, long sequence) {
        this.profile = profile;
        this.sequence = sequence;
    }
}
