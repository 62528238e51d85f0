/*
 * Holds the context, retry rules and start id for one constraints command, and builds a
 * ConstraintsWatcher on the work task executor of the given dispatcher's work manager.
 */
package app.core;

import android.content.Context;

public final class ConstraintsCommandHandler {
    public final Context context;
    public final RetryRules retryPolicy;
    public final int startId;
    public final ConstraintsWatcher tracker;
    public static final String TAG = WorkLogger.tagWithPrefix("ConstraintsCmdHandler");

    public ConstraintsCommandHandler(Context context, RetryRules retryPolicy, int startId, AlarmDispatcher workManagerImpl) {
        this.context = context;
        this.retryPolicy = retryPolicy;
        this.startId = startId;
        // The dispatcher is used only to reach this executor and is not kept as a field.
        WorkTaskExecutor workTaskExecutor = workManagerImpl.workManager.workTaskExecutor;
        this.tracker = new ConstraintsWatcher(workTaskExecutor);
    }
}
