/*
 * Adds the install's payload to a scheduled job; the array is kept as passed, not copied.
 */
package app.core;

/** A carrier install: the tunnel job that carries the lane on one token (its bytes), pending until its slot is ready. */
public final class Install extends ScheduledJob {
    public final byte[] bytes;

    public Install(long id, long token, long generation, double expiresAt, byte[] bytes) {
        super(id, token, generation, expiresAt);
        this.bytes = bytes;
    }
}
