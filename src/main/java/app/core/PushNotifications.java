/*
 * Opens the registrar's preferences file once, at construction, and keeps the handle. isSuppressed
 * looks up the session id in the set of debt owners. permissionStatus checks the app-wide
 * notification switch first. On API 26 and later it then makes sure the alerts channel exists and
 * reports a channel the user has silenced.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * What the push service asks before it posts an announcement: the signed-in session (authManagerProvider),
 * the push preferences the registrar keeps ("aegis_push": the active owner, each owner's opt-in), whether
 * the owner's notices are suppressed, and whether notifications may be shown at all (the "alerts" channel
 * is made here when it is missing).
 */
public final class PushNotifications {
    public static final String CHANNEL_ID = "alerts";

    public final Context context;
    public final Provider authManagerProvider;
    public final SharedPreferences preferences;

    public PushNotifications(Context context, Provider authManagerProvider) {
        this.context = context;
        this.authManagerProvider = authManagerProvider;
        this.preferences = context.getSharedPreferences(PushRegistrar.PREFS, Context.MODE_PRIVATE);
    }

    /** An owner whose registration is being removed (signed out, cleanup pending) gets no notices. */
    public boolean isSuppressed(Session snapshot) {
        // A missing set reads as empty, so an owner with no entry is never suppressed.
        Set<String> owners = preferences.getStringSet(PushRegistrar.UNREGISTER_DEBT_OWNERS, Collections.emptySet());
        // The match is on session id. For example, owners {a, b} and a session with id b mean
        // suppressed.
        return owners != null && owners.contains(snapshot.getId());
    }

    public PermissionStatus permissionStatus(Session snapshot) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null manager or app-level notifications turned off give Denied before any channel is
        // looked up or created.
        if (manager == null || !manager.areNotificationsEnabled()) {
            return PermissionStatus.Denied;
        }
        // Notification channels exist only from API 26, so below that the app-wide switch alone
        // decides.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
            // A missing channel is created at default importance and counts as Enabled at once, so
            // the first post already has its channel.
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, "Alerts",
                        NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            } else if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                // Only IMPORTANCE_NONE counts as disabled; a lowered but nonzero importance still
                // reports Enabled.
                return PermissionStatus.ChannelDisabled;
            }
        }
        return PermissionStatus.Enabled;
    }
}
