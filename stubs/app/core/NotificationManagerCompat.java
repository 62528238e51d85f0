package app.core;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for androidx.core's NotificationManagerCompat under the callers' name (built with new): posts
 * through the real NotificationManagerCompat.
 */
public final class NotificationManagerCompat {
    private final androidx.core.app.NotificationManagerCompat manager;

    public NotificationManagerCompat(Context context) {
        this.manager = androidx.core.app.NotificationManagerCompat.from(context);
    }

    public void notify(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
