/*
 * Runs carrier fetches on the given executor when the device is online. The constructor opens an
 * AppDatabase named dbName. fetchIfOnline and refresh each check connectivity and then submit a
 * FetchTask, built with 0 and 1 respectively.
 */
package app.core;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SyncWorker implements Fetchable, Refreshable {
    public final AppDatabase database;
    public final Set carriers;
    public final Executor executor;
    public final CarrierListener listener;
    public final Context context;

    public SyncWorker(Context context, String dbName, Set carriers, CarrierListener carrierListener, Executor executor) {
        this.carriers = carriers;
        this.executor = executor;
        this.listener = carrierListener;
        this.context = context;
        this.database = new AppDatabase(new DatabaseBuilder(1, context, dbName));
    }

    public final FutureResult fetchIfOnline() {
        if (!RuntimeUtils.isOnline(context)) {
            // When offline, the caller gets an already completed future holding an empty string,
            // not a failure.
            return TaskFutures.immediate("");
        }
        return TaskFutures.submit(executor, new FetchTask(this, 0));
    }

    public final void refresh() {
        // With an empty carrier set, or when offline, refresh returns without submitting any work.
        if (carriers.size() <= 0) {
            TaskFutures.immediate(null);
            return;
        }
        if (!RuntimeUtils.isOnline(context)) {
            TaskFutures.immediate(null);
            return;
        }
        // refresh returns nothing, so a caller cannot wait on this task or see its failure.
        TaskFutures.submit(executor, new FetchTask(this, 1));
    }
}
