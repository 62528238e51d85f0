/*
 * A value key for a session, equal to another only when both id and revision match.
 */
package app.core;

import java.util.Objects;

/** Which session a persisted or running tunnel is: its session id and config revision. */
public final class SessionProfile {
    public final String id;
    public final long revision;

    public SessionProfile(String id, long revision) {
        this.id = id;
        this.revision = revision;
    }

    @Override
    public boolean equals(Object other) {
        // The same id at revision 3 and at revision 4 gives two different profiles, so a new
        // config revision counts as another session.
        return this == other || other instanceof SessionProfile && revision == ((SessionProfile) other).revision && Objects.equals(id, ((SessionProfile) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, revision);
    }
}
