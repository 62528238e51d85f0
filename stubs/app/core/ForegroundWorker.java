/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/** What setForegroundAsync works with: the work specs it checks and the processor running the works. */
public final class ForegroundWorker {
    public final Store store;
    public final WorkProcessor processor;

    public ForegroundWorker(Store store, WorkProcessor processor) {
        this.store = store;
        this.processor = processor;
    }

    /** The work specs by id. */
    public static final class Store {
        private final Map<String, WorkSpec2> specs = new ConcurrentHashMap<>();

        public void put(WorkSpec2 spec) {
            specs.put(spec.id, spec);
        }

        public WorkSpec2 getWorkSpec(String id) {
            return specs.get(id);
        }
    }
}
