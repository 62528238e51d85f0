/*
 * An immutable pair of id and generation; a token whose generation differs from the slot's is
 * stale.
 */
package app.core;

/** One running tunnel session (or one pending stats read) in the service: its id and generation. */
public final class SessionToken {
    public final long id;
    public final long generation;

    public SessionToken(long id, long generation) {
        this.id = id;
        this.generation = generation;
    }
}
