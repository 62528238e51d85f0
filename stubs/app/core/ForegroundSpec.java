/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

import android.app.Notification;

/** A work's foreground notice (ForegroundInfo): notification id, service type and the notification. */
public final class ForegroundSpec {
    public final int notificationId;
    public final int foregroundServiceType;
    public final Notification notification;

    public ForegroundSpec(int notificationId, int foregroundServiceType, Notification notification) {
        this.notificationId = notificationId;
        this.foregroundServiceType = foregroundServiceType;
        this.notification = notification;
    }
}
