/*
 * Timeout hook for a ping host. When the task times out it asks the owner to close later and,
 * under the shared PingState monitor, may bump sentCount and set a deadline. It then schedules a
 * named PingRunnable right away. exitAndThrowIfTimedOut turns a timed-out exit into a
 * SocketTimeoutException.
 */
package app.core;

import java.net.SocketTimeoutException;

public final class PingTask extends BaseTask {
    public final PingHost owner;

    public PingTask(PingHost owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void timedOut() {
        this.owner.closeLater(9);
        PingState state = this.owner.state;
        synchronized(state) {
            long pendingCount = state.pendingCount;
            long sentCount = state.sentCount;
            // While pendingCount is below sentCount, nothing more is sent. Otherwise sentCount
            // advances and the deadline moves 1,000,000,000 ns, one second, past now.
            if(pendingCount < sentCount) {
                return;
            }
            state.sentCount = sentCount + 1L;
            state.deadline = System.nanoTime() + 1000000000;
        }
        Scheduler scheduler = state.scheduler;
        String name = MiscUtils.appendTwoStrings(new StringBuilder(), state.name, " ping");
        // Scheduled after the monitor is released with zero delay, under the state's name plus "
        // ping".
        scheduler.schedule(new PingRunnable(0, state, name), 0L);
    }

    public final void exitAndThrowIfTimedOut() {
        if (exit()) {
            throw sneakyThrow(new SocketTimeoutException("timeout"));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast performs no runtime check, so any Throwable escapes as-is; the method
        // never returns normally.
        throw (T) thrown;
    }
}
