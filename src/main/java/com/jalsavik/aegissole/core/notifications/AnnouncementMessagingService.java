/*
 * Receives push messages and token refreshes for the app. For a message whose data has type
 * "announcement", it checks that the signed-in session is the stored active owner, has opted in
 * and has notification permission. It then validates the trimmed title, body and notification id,
 * picks a deep link from the category, and posts an auto-cancelling notification that opens
 * MainActivity with the owner hash and generation as extras. A new token is trimmed, bounded and
 * handed to PushTokenSyncWorker through a unique WorkManager job that waits for a network.
 * onCreate must run first, because it injects the PushNotifications dependency that
 * onMessageReceived reads.
 */
package com.jalsavik.aegissole.core.notifications;

import kotlin.text.StringsKt;
import app.core.AnnouncementNotificationSpec;
import android.util.ArrayMap;
import app.core.AuthManager;
import app.core.Session;
import app.core.BigTextStyle;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import app.core.ComponentHolder;
import app.core.ComponentManager;
import app.core.CoreUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;
import app.core.Logs;
import androidx.work.Constraints;
import app.core.NotificationBuilder;
import app.core.NotificationManagerCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import app.core.OwnerEpoch;
import app.core.PermissionStatus;
import app.core.PushMessage;
import app.core.PushNotifications;
import app.core.ServiceCompanion;
import app.core.ServiceComponentImpl;
import app.core.ServiceEntryPoint;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalsavik.aegissole.MainActivity;
import com.jalsavik.aegissole.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class AnnouncementMessagingService extends FirebaseMessagingService implements ComponentHolder {

    private static final ServiceCompanion Companion;
    /**
     * Created at most once under componentManagerLock; it is volatile so the unlocked null check
     * in generatedComponent sees a fully published instance.
     */
    public volatile ComponentManager componentManager;
    public PushNotifications pushNotifications;
    public final Object componentManagerLock = new Object();
    /**
     * Guards onCreate so the dependency is injected only on its first call.
     */
    public boolean initialized = false;

    @Override
    public final void onMessageReceived(PushMessage message) {
        try {
            // Lazily builds the data map from the bundle, skipping reserved keys.
            if (message.data == null) {
                ArrayMap data = new ArrayMap(0);
                BaseBundle bundle = message.bundle;
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Only string values are copied; values of other types are dropped from the
                    // data map.
                    if (value instanceof String) {
                        String text = (String) value;
                        if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                                && !key.equals("message_type") && !key.equals("collapse_key")) {
                            data.put(key, text);
                        }
                    }
                }
                // Stored back on the message so later reads of data reuse this map instead of
                // rebuilding it.
                message.data = data;
            }
            ArrayMap data = message.data;
            HashMap payload = new HashMap<>(data);
            // Messages of any other type fall through the whole block and are ignored without
            // logging.
            if (Intrinsics.areEqual(payload.get("type"), "announcement")) {
                PushNotifications notifications = this.pushNotifications;
                AnnouncementNotificationSpec spec = null;
                Object result = null;
                if (notifications == null) {
                    // Reached if onCreate never injected the dependency; Kotlin's
                    // uninitialized-property exception is thrown instead of a null dereference.
                    Intrinsics.throwUninitializedPropertyAccessException("pushNotifications");
                    throw null;
                }
                Session snapshot = ((AuthManager) notifications.authManagerProvider.get()).currentSnapshot();
                OwnerEpoch ownerEpoch;
                if (snapshot != null) {
                    SharedPreferences preferences = notifications.preferences;
                    String activeOwner = preferences.getString("aegis.update_notifications.active_owner", null);
                    String ownerId = snapshot.getId();
                    // All four checks must pass: the stored active owner equals the session id,
                    // the per-owner opt-in preference is true (it defaults to true when never
                    // written), the session is not suppressed, and the permission status is
                    // Enabled. Any failure leaves ownerEpoch null, and the message is dropped with
                    // a debug log.
                    if (Intrinsics.areEqual(activeOwner, ownerId) && preferences.getBoolean("aegis.update_notifications.opted_in.".concat(ownerId), true)
                            && !notifications.isSuppressed(snapshot) && notifications.permissionStatus(snapshot) == PermissionStatus.Enabled) {
                        // Only the hashed id and the session generation go into the notification's
                        // intent, not the raw id.
                        String ownerHash = CoreUtils.hashOwner(ownerId);
                        long generation = snapshot.getGeneration();
                        ownerEpoch = new OwnerEpoch(generation, ownerHash);
                    } else {
                        ownerEpoch = null;
                    }
                } else {
                    ownerEpoch = null;
                }
                if (ownerEpoch == null) {
                    Logger logger = Logs.logger;
                    logger.setTag("Aegis.Push");
                    logger.debug("announcement suppressed: no eligible session");
                    return;
                }
                if (Intrinsics.areEqual(payload.get("type"), "announcement")) {
                    String rawTitle = (String) payload.get("title");
                    String title;
                    if (rawTitle != null) {
                        title = StringsKt.trim(rawTitle).toString();
                    } else {
                        title = null;
                    }
                    if (title == null) {
                        title = "";
                    }
                    String rawBody = (String) payload.get("body");
                    String body;
                    if (rawBody != null) {
                        body = StringsKt.trim(rawBody).toString();
                    } else {
                        body = null;
                    }
                    if (body == null) {
                        body = "";
                    }
                    String rawNotificationId = (String) payload.get("notification_id");
                    String notificationId;
                    if (rawNotificationId != null) {
                        notificationId = StringsKt.trim(rawNotificationId).toString();
                    } else {
                        notificationId = null;
                    }
                    if (notificationId == null) {
                        notificationId = "";
                    }
                    // All three strings are trimmed before these checks, so a title made only of
                    // spaces counts as blank. The limits are 140 characters for the title, 500 for
                    // the body and 128 for the id. Failing any check leaves result null, and the
                    // message is rejected as malformed.
                    if (!StringsKt.isBlank(title) && !StringsKt.isBlank(body) && !StringsKt.isBlank(notificationId) && title.length() <= 140 && body.length() <= 500
                            && notificationId.length() <= 128) {
                        String rawCategory = (String) payload.get("category");
                        if (rawCategory != null) {
                            String category = StringsKt.trim(rawCategory).toString();
                            if (category != null) {
                                // A category that trims to empty leaves result null here, so it
                                // falls back to "general" on the next check.
                                if (category.length() > 0) {
                                    result = category;
                                }
                                if (result == null) {
                                    result = "general";
                                }
                            } else {
                                result = "general";
                            }
                        } else {
                            result = "general";
                        }
                        // Only the exact trimmed value "points" picks the points deep link; every
                        // other category, including the "general" default, uses the announcement
                        // link.
                        if (result.equals("points")) {
                            int hashCode = notificationId.hashCode();
                            String encoded = URLEncoder.encode(notificationId, Charsets.UTF_8.name());
                            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
                            String uri = "aegissole://points/".concat(StringsKt.replace(encoded, "+", "%20", false));
                            spec = new AnnouncementNotificationSpec(hashCode, 832, title, body, notificationId, notificationId, uri);
                        } else {
                            int hashCode = notificationId.hashCode();
                            String encoded = URLEncoder.encode(notificationId, Charsets.UTF_8.name());
                            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
                            String uri = "aegissole://announcement/".concat(StringsKt.replace(encoded, "+", "%20", false));
                            spec = new AnnouncementNotificationSpec(hashCode, 960, title, body, notificationId, notificationId, uri);
                        }
                        // result now holds the spec, so a non-null result below means validation
                        // passed.
                        result = spec;
                    }
                }
                if (result == null) {
                    Logger logger2 = Logs.logger;
                    logger2.setTag("Aegis.Push");
                    logger2.info("announcement rejected: malformed payload");
                    return;
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the
                // task, which then receives this intent through onNewIntent rather than being
                // recreated.
                Intent intentFlags = new Intent(this, MainActivity.class).setAction(spec.action).setData(Uri.parse(spec.intentData))
                        .putExtra("aegis_announcement_launch_id", spec.launchId)
                        .putExtra("aegis_announcement_owner_hash", ownerEpoch.ownerHash)
                        .putExtra("aegis_announcement_owner_generation", ownerEpoch.ownerGeneration)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Intrinsics.checkNotNullExpressionValue(intentFlags, "addFlags(...)");
                int requestCode = spec.requestCode;
                // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the
                // same request code, and FLAG_IMMUTABLE keeps receivers from altering the intent.
                PendingIntent activity = PendingIntent.getActivity(this, requestCode, intentFlags, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String channelId = spec.channelId;
                NotificationBuilder builder = new NotificationBuilder(this, channelId);
                builder.notification.icon = R.drawable.ic_shield;
                builder.contentTitle = NotificationBuilder.limitLength(spec.title);
                String text = spec.body;
                builder.contentText = NotificationBuilder.limitLength(text);
                BigTextStyle style = new BigTextStyle();
                style.bigText = NotificationBuilder.limitLength(text);
                builder.setStyle(style);
                builder.contentIntent = activity;
                // Auto-cancel dismisses the notification once the user taps it.
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                Notification notificationBuild = builder.build();
                Intrinsics.checkNotNullExpressionValue(notificationBuild, "build(...)");
                try {
                    // The spec's request code doubles as the notification id, paired with its tag,
                    // so a later push that yields the same tag and code replaces the shown
                    // notification instead of stacking a new one.
                    new NotificationManagerCompat(this).notify(spec.notificationTag, requestCode, notificationBuild);
                    return;
                } catch (SecurityException exception) {
                    Logger logger3 = Logs.logger;
                    logger3.setTag("Aegis.Push");
                    logger3.info("announcement suppressed: notification permission missing");
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so checked exceptions from URLEncoder
            // reach the caller without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        String trimmed = StringsKt.trim(token).toString();
        // Tokens that are blank, or longer than 4096 characters after trimming, are ignored and
        // schedule no work.
        if (trimmed.length() == 0 || trimmed.length() > 4096) {
            return;
        }
        WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PushTokenSyncWorker.class);
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set contentUriTriggers = CollectionsKt.toSet(triggers);
        // A connected network with no other requirement; trigger delays -1 leave them unset.
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers);
        requestBuilder.setConstraints(constraints);
        LinkedHashMap values = new LinkedHashMap<>();
        // The trimmed token travels to the worker under the input key "push_token".
        values.put("push_token", trimmed);
        Data inputData = new Data(values);
        Data.toByteArrayInternal(inputData);
        requestBuilder.setInputData(inputData);
        TimeUnit unit = TimeUnit.SECONDS;
        OneTimeWorkRequest request = (OneTimeWorkRequest) requestBuilder.build();
        // Unique name means only one sync is tracked; a newer token replaces pending work.
        WorkManager.getInstance(this).enqueueUniqueWork("aegis_push_token_sync", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first check avoids the lock once the manager exists, and the
        // second stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!this.initialized) {
            this.initialized = true;
            // Pulls PushNotifications from the singleton component obtained through
            // generatedComponent; this is the only assignment of the field in this class.
            this.pushNotifications = (PushNotifications) ((ServiceComponentImpl) (ServiceEntryPoint) generatedComponent()).singletonComponent.pushNotificationsProvider.get();
        }
        super.onCreate();
    }

    // Rethrows checked exceptions (such as UnsupportedEncodingException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Companion = new ServiceCompanion();
    }
}
