/*
 * Registers the periodic update check with WorkManager under a fixed unique name.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 97), which calls its no-argument
 * constructor.
 */
public final class UpdateChecker {
    public UpdateChecker() {
    }

    /**
     * Schedules the background update check (UpdateCheckWorker) twice a day on a connected network, once (the
     * existing schedule is kept).
     */
    public void schedule(android.content.Context context) {
        androidx.work.PeriodicWorkRequest request = new androidx.work.PeriodicWorkRequest.Builder(
                com.jalsavik.aegissole.core.update.UpdateCheckWorker.class, 12L, java.util.concurrent.TimeUnit.HOURS)
                .setConstraints(new androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
                .build();
        // Because the name is unique, calling this on every start neither duplicates the work nor
        // restarts its 12-hour timer.
        androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork("aegis_update_check",
                androidx.work.ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
