/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

import android.os.PowerManager;

/** A partial wake lock (WakeLocks.newWakeLock). */
public final class WakeLockSession {
    public final PowerManager.WakeLock lock;

    public WakeLockSession(PowerManager.WakeLock lock) {
        this.lock = lock;
    }

    public void acquire() {
        lock.acquire();
    }

    public void release() {
        if (lock.isHeld()) {
            lock.release();
        }
    }
}
