/*
 * Plain immutable value holder: the four fields are set once in the constructor and the class has
 * no behaviour, so equality is by reference.
 */
package app.core;

/**
 * A job the carrier lane runs on its tunnel ({@link Mapper}): the tunnel's slot id, the job's token (how a
 * retiring one is found again), the install generation and when its token's lease ends (seconds).
 */
public class ScheduledJob {
    public final long id;
    public final long token;
    public final long generation;
    public final double expiresAt;

    public ScheduledJob(long id, long token, long generation, double expiresAt) {
        this.id = id;
        this.token = token;
        this.generation = generation;
        this.expiresAt = expiresAt;
    }
}
