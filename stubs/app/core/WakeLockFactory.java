/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

import android.content.Context;
import android.os.PowerManager;

/** Makes WorkManager's tagged partial wake locks. */
public final class WakeLockFactory {
    private WakeLockFactory() {
    }

    public static WakeLockSession newWakeLock(Context context, String tag) {
        PowerManager power = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Unlike WorkManager's WakeLocks, the new lock is not recorded for later checks.
        return new WakeLockSession(power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WorkManager: " + tag));
    }
}
