/*
 * Plays the device's side of push messaging for the session and the tests. Data messages and new
 * tokens are wrapped in the FirebaseMessagingService intents and run through a fresh
 * AnnouncementMessagingService each time. Posted notifications are read back from the shadow
 * NotificationManager in posting order, and the newest one's tap target is exposed as an Intent.
 * Enqueued WorkManager work has its constraints met and is polled until it leaves RUNNING. All
 * methods are static and keep no state between calls.
 */
package com.jalsavik.aegissole.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalsavik.aegissole.core.notifications.AnnouncementMessagingService;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The host's part of push messaging, for the start and the tests: Firebase delivering a data message or a new
 * token to the app's messaging service, the network that lets waiting work run, and the user's tap on a
 * notification.
 */
public final class PushHost {
    private PushHost() {
    }

    /** Delivers a data message: KEY=VALUE pairs, a value running up to the next KEY= (so it may hold spaces). */
    public static void deliverMessage(Context context, String spec) {
        // Every pair becomes a string extra on a messaging-event intent, so all values reach the
        // service as strings.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // The split happens only at whitespace followed by a key and '=', so values may hold
        // spaces. For example, "type=announcement title=Big news" yields "type=announcement" and
        // "title=Big news".
        for (String pair : spec.trim().split("\\s+(?=[A-Za-z_.]+=)")) {
            int eq = pair.indexOf('=');
            // Requiring eq > 0 drops pieces that have no '=' or no key before it, instead of
            // adding an extra with an empty name.
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        deliver(intent);
    }

    public static void deliverToken(Context context, String token) {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
    }

    private static void deliver(Intent intent) {
        // Each delivery gets its own service instance, taken through create, one start command
        // (flags 0, start id 1) and destroy. No service state carries over from one message to the
        // next.
        Robolectric.buildService(AnnouncementMessagingService.class, intent).create().startCommand(0, 1).destroy();
    }

    /** The notifications the app has posted, newest last (by the time each was posted). */
    public static List<Notification> notifications(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<StatusBarNotification> posted = new ArrayList<>(Arrays.asList(Shadows.shadowOf(manager).getActiveNotifications()));
        // Sorts by post time, oldest first, so the last element is the newest. List.sort is
        // stable, so notifications posted at the same time keep the shadow's order.
        posted.sort(Comparator.comparingLong(StatusBarNotification::getPostTime));
        List<Notification> all = new ArrayList<>();
        for (StatusBarNotification each : posted) {
            all.add(each.getNotification());
        }
        return all;
    }

    public static void printNotifications(Context context, PrintStream out) {
        List<Notification> all = notifications(context);
        out.println("notifications: " + all.size());
        for (Notification n : all) {
            out.println("  [" + n.getChannelId() + "] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** The intent the newest notification opens when tapped. */
    public static Intent newestNotificationIntent(Context context) {
        List<Notification> all = notifications(context);
        if (all.isEmpty()) {
            throw new IllegalStateException("no notification posted");
        }
        // Reads the Intent saved in the newest notification's contentIntent, which is what a tap
        // would send.
        return Shadows.shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
    }

    /** Meets the constraints of every enqueued work (the device is online) and waits until each has run. */
    public static void runPendingWork(Context context, PrintStream out, Runnable settle) {
        WorkManager manager = WorkManager.getInstance(context);
        try {
            List<UUID> ids = new ArrayList<>();
            // Takes a snapshot of the work that is ENQUEUED now. Work enqueued while this method
            // runs is left for the next call.
            for (WorkInfo info : manager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
                WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
                ids.add(info.getId());
            }
            for (UUID id : ids) {
                WorkInfo info = manager.getWorkInfoById(id).get();
                // Waits only while the work is RUNNING, at most 100 settle calls. Any other state,
                // including one still ENQUEUED, is reported as it stands.
                for (int i = 0; i < 100 && info.getState() == WorkInfo.State.RUNNING; i++) {
                    settle.run();
                    info = manager.getWorkInfoById(id).get();
                }
                if (out != null) {
                    out.println("work " + info.getTags() + ": " + info.getState());
                }
            }
        } catch (Exception e) {
            // Failures from the futures' get() are rethrown unchecked, so the caller's
            // RuntimeException handling shows them.
            throw new IllegalStateException(e);
        }
    }
}
