/*
 * A value key for a tunnel session, equal to another only when both the start time and the session
 * id match.
 */
package app.core;

import java.util.Objects;

/** A tunnel session as statistics know it: its start time and the service's session id. */
public final class SessionIdentity {
    public final long startTimeMs;
    public final String sessionId;

    public SessionIdentity(long startTimeMs, String sessionId) {
        this.startTimeMs = startTimeMs;
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object other) {
        // The same session id with a different start time counts as a different session; two null
        // ids compare equal through Objects.equals.
        return this == other || other instanceof SessionIdentity && startTimeMs == ((SessionIdentity) other).startTimeMs && Objects.equals(sessionId, ((SessionIdentity) other).sessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(startTimeMs, sessionId);
    }
}
