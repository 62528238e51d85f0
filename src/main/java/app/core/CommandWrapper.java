/*
 * Pairs a command's Clock3 value with a suspend block; both are fixed at construction.
 */
package app.core;

/** One queued native command of the residential controller and what to run if it is refused. */
public final class CommandWrapper {
    public final Clock3 limit;
    public final SuspendFunction1 block;

    public CommandWrapper(Clock3 limit, SuspendFunction1 block) {
        this.limit = limit;
        this.block = block;
    }
}
