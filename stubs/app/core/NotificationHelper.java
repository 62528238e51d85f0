/*
 * Stand-in (stubs/): androidx.core's NotificationManagerCompat under the update notifier's name: manager is the real
 * compat manager (cancel, areNotificationsEnabled), postNotification posts through it. No part of the app.
 */
package app.core;

import android.app.Notification;
import android.content.Context;

public final class NotificationHelper {
    public final androidx.core.app.NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        this.manager = androidx.core.app.NotificationManagerCompat.from(context);
    }

    @SuppressWarnings("MissingPermission")
    public void postNotification(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
