/*
 * Provides one process-wide dispatcher, built once in the static initializer over a
 * WorkerScheduler sized from SchedulerDefaults. It refuses to close. It only wraps itself in a
 * limited view when fewer threads than the core pool size are requested.
 */
package app.core;

// The shared default dispatcher backed by the worker scheduler.
public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher INSTANCE;

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final Present limitedDispatcher(int parallelism) {
        DispatcherChecks.checkParallelism(parallelism);
        // A request at or above the core pool size gains nothing from limiting, so the shared
        // instance is returned. For example, with corePoolSize 8, a request for 8 returns this and
        // a request for 4 goes to the superclass.
        if (parallelism >= SchedulerDefaults.corePoolSize) {
            return this;
        }
        return super.limitedDispatcher(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        int i = SchedulerDefaults.corePoolSize;
        int i2 = SchedulerDefaults.maxPoolSize;
        long j = SchedulerDefaults.idleKeepAliveNs;
        String str = SchedulerDefaults.schedulerName;
        DefaultDispatcher dispatcherBase = new DefaultDispatcher();
        dispatcherBase.dispatcher = new WorkerScheduler(i, i2, j, str);
        INSTANCE = dispatcherBase;
    }
}
