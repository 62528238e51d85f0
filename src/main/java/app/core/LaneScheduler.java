/*
 * Wraps a scheduled executor so that callers can pass Clock3 tasks and delays in fractional
 * seconds.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The carrier lane's scheduler: runs tasks on the lane's own thread, now or after a delay in seconds. */
public final class LaneScheduler {
    public final ScheduledExecutorService executor;

    public LaneScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public void post(Clock3 task) {
        if (!executor.isShutdown()) {
            executor.execute(task::now);
        }
    }

    public void schedule(double delaySeconds, Clock3 task) {
        if (!executor.isShutdown()) {
            // Seconds become whole milliseconds by truncation: 1.5 s is 1500 ms, while 0.0004 s is
            // 0 and runs at once.
            executor.schedule(task::now, (long) (delaySeconds * 1000.0), TimeUnit.MILLISECONDS);
        }
    }
}
