/*
 * Holds the executor, settings store, work store, scheduler and callback for this WorkSource. The
 * constructor only stores them.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class WorkDispatcher implements WorkSource {

    /**
     * Logs under the WorkService class name, so entries go to that logger rather than one named
     * for this class.
     */
    public static final Logger logger = Logger.getLogger(WorkService.class.getName());

    public final Executor executor;

    public final SettingsStore settings;

    public final WorkStore store;

    public final Scheduler scheduler;

    public final WorkCallback callback;

    public WorkDispatcher(Executor executor, SettingsStore settings, WorkStore store, Scheduler scheduler, WorkCallback callback) {
        this.executor = executor;
        this.settings = settings;
        this.store = store;
        this.scheduler = scheduler;
        this.callback = callback;
    }

}
