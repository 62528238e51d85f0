/*
 * Posts an install-ready notification for an update session and cancels it again, keyed by the
 * session's id and nonce. showUpdateReadyNotification first requires notifications enabled, the
 * notification permission on API 33 and later, and an alerts channel with importance of at least
 * 2. It then builds a tap intent to the confirmation activity and a delete intent to the status
 * receiver, and posts. cancelUpdateNotification recomputes the same notification id, so it removes
 * exactly that notification. The constructor also registers activity lifecycle callbacks on the
 * application.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.update.UpdateConfirmationActivity;
import com.jalsavik.aegissole.core.update.UpdateInstallStatusReceiver;

/**
 * Posts and cancels install-ready notifications for update sessions.
 */
public final class UpdateNotifier {
    private static final UpdateNotifierCompanion Companion = new UpdateNotifierCompanion();
    public final Context context;
    public volatile TaskDispatcher2 activityTracker;
    public volatile int state;

    public UpdateNotifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Callbacks are registered only when the application context is an Application, and every
        // constructed notifier registers its own set.
        Context hostContext = context.getApplicationContext();
        if (hostContext instanceof Application) {
            ((Application) hostContext).registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks(this));
        }
    }

    public final void cancelUpdateNotification(InstallSessionKey identity) {
        Intrinsics.checkNotNullParameter(identity, "identity");
        NotificationHelper notificationHelper = new NotificationHelper(this.context);
        // The id XORs the nonce's hash, a fixed constant and the session id; XOR order doesn't
        // matter, so this equals the id used when posting. E.g. session 5 gives 1430519813 before
        // the nonce hash is mixed in.
        notificationHelper.manager.cancel(null, (identity.nonce.hashCode() ^ (1430519808 ^ identity.sessionId)));
    }

    public final boolean showUpdateReadyNotification(Intent confirmation, InstallSessionKey identity) {
        PendingIntent dismissPendingIntent;

        Intrinsics.checkNotNullParameter(confirmation, "confirmation");
        Intrinsics.checkNotNullParameter(identity, "identity");
        boolean hasNotificationPermission = true;
        if (Build.VERSION.SDK_INT >= 33) {
            // Any nonzero result counts as not granted; below API 33 no runtime permission is
            // checked.
            if (AppHelpers.checkPermissionGranted(this.context, "android.permission.POST_NOTIFICATIONS") != 0) {
                hasNotificationPermission = false;
            }
        }
        boolean canPostNotifications = hasNotificationPermission;
        NotificationManager notificationManager = this.context.getSystemService(NotificationManager.class);
        NotificationChannel alertsChannel = notificationManager.getNotificationChannel("alerts");
        int alertsImportance = 0;
        // A missing alerts channel is treated as importance 0, so nothing is posted.
        if (alertsChannel != null) {
            alertsImportance = alertsChannel.getImportance();
        }
        boolean alertsChannelImportant = alertsImportance >= 2;
        NotificationHelper notifier = new NotificationHelper(this.context);
        // Any failed check returns false without building or posting anything.
        if (!notifier.manager.areNotificationsEnabled() || !canPostNotifications || !alertsChannelImportant) {
            return false;
        }
        Intent originalIntent = new Intent(this.context, UpdateConfirmationActivity.class);
        // The data URI carries session id and nonce as path segments, so intents for different
        // sessions compare as distinct and their PendingIntents are not merged.
        originalIntent.setData(new Uri.Builder().scheme("aegis-update-launch").authority(this.context.getPackageName()).appendPath(String.valueOf(identity.sessionId)).appendPath(identity.nonce).build());
        originalIntent.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_SESSION_ID", identity.sessionId);
        originalIntent.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_NONCE", identity.nonce);
        // The confirmation intent passed in is nested under the standard EXTRA_INTENT key, next to
        // the session id and nonce extras.
        originalIntent.putExtra("android.intent.extra.INTENT", confirmation);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, identity.sessionId, originalIntent, 335544320);
        Intent dismiss = new Intent(this.context, UpdateInstallStatusReceiver.class);
        dismiss.setAction("com.jalsavik.aegissole.action.UPDATE_CONFIRMATION_DISMISSED");
        dismiss.setData(new Uri.Builder().scheme("aegis-update-dismiss").authority(this.context.getPackageName()).appendPath(String.valueOf(identity.sessionId)).appendPath(identity.nonce).build());
        dismiss.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_SESSION_ID", identity.sessionId);
        dismiss.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_NONCE", identity.nonce);
        // The delete intent's request code is the session id XORed with a constant, so it differs
        // from the tap intent's code, which is the plain session id.
        dismissPendingIntent = PendingIntent.getBroadcast(this.context, (1073741824 ^ identity.sessionId), dismiss, 335544320);
        NotificationBuilder builder = new NotificationBuilder(this.context, "alerts");
        builder.notification.icon = R.drawable.ic_shield;
        builder.contentTitle = NotificationBuilder.limitLength(this.context.getString(R.string.update_ready_title));
        builder.contentText = NotificationBuilder.limitLength(this.context.getString(R.string.update_cta_install));
        builder.contentIntent = pendingIntent;
        builder.notification.deleteIntent = dismissPendingIntent;
        builder.setFlag(16, false);
        builder.priority = 0;
        Notification notif = builder.build();
        Intrinsics.checkNotNullExpressionValue(notif, "build(...)");
        try {
            NotificationHelper notificationHelper = new NotificationHelper(this.context);
            // Same formula as cancelUpdateNotification; change both together or cancelling will
            // miss this notification.
            int requestCode = (1430519808 ^ identity.sessionId) ^ identity.nonce.hashCode();
            notificationHelper.postNotification(null, requestCode, notif);
            return true;
        } catch (SecurityException ignored) {
            return false;
        }
    }
}
