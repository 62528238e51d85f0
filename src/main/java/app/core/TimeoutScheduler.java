/*
 * Keeps at most one pending timeout runnable per WorkToken. Each runnable is posted to the Android
 * Handler held in scheduler.payload after a fixed 90-minute delay. cancel takes the entry out of
 * the map and removes that runnable from the handler. The map is touched only under lock, while
 * handler calls happen outside it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public final class TimeoutScheduler {
    public final RunnableHandler scheduler;
    public final WorkLauncher clock;
    public final long timeoutMillis;
    public final Object lock;
    public final LinkedHashMap pending;

    public TimeoutScheduler(RunnableHandler runnableScheduler, WorkLauncher clock) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        // 90 minutes converts to 5,400,000 milliseconds, and every scheduled token uses this
        // delay.
        long timeoutMillis = TimeUnit.MINUTES.toMillis(90L);
        this.scheduler = runnableScheduler;
        this.clock = clock;
        this.timeoutMillis = timeoutMillis;
        this.lock = new Object();
        this.pending = new LinkedHashMap();
    }

    public final void cancel(WorkToken token) {
        Runnable runnable;
        Intrinsics.checkNotNullParameter(token, "token");
        synchronized (this.lock) {
            runnable = (Runnable) this.pending.remove(token);
        }
        // A token that was never scheduled or is already cancelled finds no entry, so nothing is
        // removed from the handler.
        if (runnable != null) {
            ((Handler) this.scheduler.payload).removeCallbacks(runnable);
        }
    }

    public final void schedule(WorkToken token) {
        Intrinsics.checkNotNullParameter(token, "token");
        TaskDispatcher task = new TaskDispatcher(21, this, token);
        synchronized (this.lock) {
            // Scheduling the same token twice replaces its map entry, so a later cancel removes
            // only the newer runnable from the handler.
            this.pending.put(token, task);
        }
        ((Handler) this.scheduler.payload).postDelayed(task, this.timeoutMillis);
    }
}
