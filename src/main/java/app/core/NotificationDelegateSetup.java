/*
 * Runnable that sets up or clears the app's notification delegate, then completes the given
 * TaskSource with null. The work only happens when the calling uid matches the app's own uid;
 * otherwise an error is logged. The task completes whether the work succeeds, is skipped or
 * throws, so anyone waiting on it is always released.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

public final class NotificationDelegateSetup implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final TaskSource ts;

    public NotificationDelegateSetup(Context context, boolean enabled, TaskSource taskSource) {
        this.context = context;
        this.enabled = enabled;
        this.ts = taskSource;
    }

    @Override
    public final void run() {
        TaskSource taskSource = this.ts;
        Context context = this.context;
        boolean enable = this.enabled;
        try {
            // The calling uid must match the app's own uid. Any other caller only produces a log
            // entry, and the preferences and delegate are left untouched.
            boolean sameUid = Binder.getCallingUid() == context.getApplicationInfo().uid;
            if (!sameUid) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
            } else {
                SharedPreferences.Editor editor = MiscUtils.getPreferences(context).edit();
                // The "proxy_notification_initialized" flag is applied asynchronously before the
                // delegate is changed.
                editor.putBoolean("proxy_notification_initialized", true);
                editor.apply();
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (enable) {
                    NotificationDelegateHelper.enableDelegate(notificationManager);
                } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                    NotificationDelegateHelper.disableDelegate(notificationManager);
                }
            }
        } catch (Throwable error) {
            // The task is completed before the throwable is rethrown, so a failure still releases
            // waiters; success completes it just below.
            taskSource.setResult(null);
            throw error;
        }
        taskSource.setResult(null);
    }
}
