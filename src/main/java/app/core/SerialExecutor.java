/*
 * Runs submitted tasks one at a time on a delegate executor by keeping them in a queue and handing
 * over only the head. The constructor sets a kind from the delegate type, and that kind selects
 * the task wrapper used in execute and the locking in scheduleNext. execute queues a wrapped task
 * and starts it at once only when no task is active. Otherwise the next task starts only when
 * scheduleNext is called again, which polls the queue, records the polled task as active and
 * passes it to the delegate.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    /**
     * Task last handed to the delegate, or null when scheduleNext found the queue empty; execute
     * starts work only while this is null.
     */
    public Runnable active;
    /**
     * 2 for a plain Executor, 1 for an ExecutorService, 0 for a TaskExecutor; fixed by the
     * constructor used.
     */
    public final int kind;
    /**
     * Monitor guarding tasks and active.
     */
    public final Object lock;
    public final ArrayDeque tasks;
    public final Executor delegate;

    public SerialExecutor(Executor executor) {
        this.kind = 2;
        // Only this constructor rejects a null delegate with a named check.
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(ExecutorService executorService) {
        this.kind = 1;
        this.delegate = executorService;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(TaskExecutor taskExecutor) {
        this.kind = 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.delegate = taskExecutor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(final Runnable runnable) {
        switch (this.kind) {
            case 0:
                // Queueing and the active check share one lock, so two concurrent execute calls
                // cannot both see null and start two tasks.
                synchronized (this.lock) {
                    this.tasks.add(new TaskDispatcher(1, this, runnable));
                    if (this.active == null) {
                        // scheduleNext takes the same lock again; Java monitors are reentrant, so
                        // this does not block.
                        scheduleNext();
                    }
                }
                return;
            case 1:
                synchronized (this.lock) {
                    this.tasks.add(new QueuedRunnable(11, this, runnable, false));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                // Only this kind rejects a null command with a named check.
                Intrinsics.checkNotNullParameter(runnable, "command");
                synchronized (this.lock) {
                    this.tasks.offer(new TaskDispatcher(22, runnable, this));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }

    /**
     * With an empty queue, poll returns null and active becomes null, so the next execute starts
     * its task at once.
     */
    public final void scheduleNext() {
        switch (this.kind) {
            case 0:
                synchronized (this.lock) {
                    Runnable runnable = (Runnable) this.tasks.poll();
                    this.active = runnable;
                    Executor executor = this.delegate;
                    // The delegate is called while the lock is held, so a delegate that runs the
                    // task inline does so inside the lock.
                    if (runnable != null) {
                        ((TaskExecutor) executor).execute(runnable);
                    }
                }
                return;
            case 1:
                // This branch takes no lock of its own; the call from execute already holds lock.
                Runnable runnable2 = (Runnable) this.tasks.poll();
                this.active = runnable2;
                if (runnable2 != null) {
                    ((ExecutorService) this.delegate).execute(runnable2);
                }
                return;
            default:
                synchronized (this.lock) {
                    Runnable runnable3 = (Runnable) this.tasks.poll();
                    this.active = runnable3;
                    if (runnable3 != null) {
                        this.delegate.execute(runnable3);
                    }
                }
                return;
        }
    }
}
