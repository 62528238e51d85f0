/*
 * Signs in once per test in @Before, with WorkManager's test setup on a synchronous executor, then
 * drives push from outside. PushHost hands messages and tokens to the app as Firebase would and
 * reads back the notifications the app posted. Backend state is read with get, using the account's
 * access token, and parsed by regex. Worker behaviour is checked two ways. One runs pending work
 * through PushHost and watches the registrations list. The other runs PushTokenSyncWorker alone
 * with TestListenableWorkerBuilder at a chosen attempt count.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.core.AuthManager;
import app.core.CoroutineHost;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.core.notifications.PushTokenSyncWorker;
import com.jalsavik.aegissole.start.PushHost;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messaging, signed in, from Firebase's side (PushHost delivers as Firebase would): an announcement message
 * posts its notice on "alerts" that opens that announcement, one without a title posts nothing, a new token is
 * registered at the stand-in by the sync worker (which retries while the control plane is down), and signing out
 * has the cleanup worker remove the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppDriver app = new AppDriver();
    private String accessToken;

    @Before
    public void signIn() {
        // Must run before the app first uses WorkManager; SynchronousExecutor runs enqueued work
        // on the calling thread instead of a pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        String session = app.account("push@x.test", "password1");
        // (?s) lets . span newlines and \s* allows spaces around the colon, so pretty-printed JSON
        // parses too.
        accessToken = session.replaceAll("(?s).*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        app.signIn("push@x.test", "password1");
        // The smart-routing text is the wait for the signed-in Home.
        app.sees(R.string.settings_routing_smart);
    }

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void anAnnouncementMessagePostsItsNoticeThatOpensTheAnnouncement() {
        PushHost.deliverMessage(app.activity, "type=announcement title=Maintenance tonight body=Servers restart at 02:00 "
                + "notification_id=welcome 1 category=general");
        List<Notification> posted = PushHost.notifications(app.activity);
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("alerts", notice.getChannelId());
        assertEquals("Maintenance tonight", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Servers restart at 02:00", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = PushHost.newestNotificationIntent(app.activity);
        assertEquals("com.jalsavik.aegissole.OPEN_ANNOUNCEMENTS", tap.getAction());
        assertEquals("aegissole://announcement/welcome%201", String.valueOf(tap.getData()));

        // A later notice is the newest, whatever the manager's order (the start's "notification" taps it).
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        PushHost.deliverMessage(app.activity, "type=announcement title=Points body=You earned points notification_id=p1 category=points");
        // Category points picks the OPEN_POINTS action instead of OPEN_ANNOUNCEMENTS.
        assertEquals("com.jalsavik.aegissole.OPEN_POINTS", PushHost.newestNotificationIntent(app.activity).getAction());
    }

    @Test
    public void tappingTheNoticeOpensThatAnnouncement() {
        PushHost.deliverMessage(app.activity, "type=announcement title=Welcome body=Open it notification_id=" + announcementId());
        // Delivers the notice's tap intent straight to the running activity.
        app.activity.onNewIntent(PushHost.newestNotificationIntent(app.activity));
        // The expected text is what the opened announcement shows.
        app.sees("Sign in to see your plan, devices and invites.");
    }

    @Test
    public void theDeepLinkOpensThatAnnouncementWithTheSupportContacts() {
        app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("aegissole://announcement/" + announcementId())));
        app.sees("Sign in to see your plan, devices and invites.");
        app.sees(R.string.announcements_support_title);
    }

    @Test
    public void aMessageWithoutItsTitlePostsNothing() {
        PushHost.deliverMessage(app.activity, "type=announcement body=No title here notification_id=n1");
        // A title of only spaces counts as no title, the same as a missing one.
        PushHost.deliverMessage(app.activity, "type=announcement title=   body=Blank title notification_id=n2");
        assertTrue(PushHost.notifications(app.activity).isEmpty());
    }

    @Test
    public void aNewTokenIsRegisteredAndSigningOutCleansTheRegistrationUp() throws Exception {
        PushHost.deliverToken(app.activity, "fcm-token-1");
        // Runs the queued token work; the callback gives app.until a single pass.
        PushHost.runPendingWork(app.activity, null, () -> app.until(() -> true));
        app.until(() -> registrations().contains("fcm-token-1"));

        AuthManager auth = (AuthManager) component().authManager.get();
        // logout is a suspend function, so it runs blocking on the IO dispatcher.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> auth.logout(continuation));
        app.until(() -> {
            // Pending work runs again on every poll, so the cleanup queued by logout is executed
            // before the list is read again.
            PushHost.runPendingWork(app.activity, null, () -> { });
            return !registrations().contains("fcm-token-1");
        });
    }

    @Test
    public void theSyncWorkerRetriesWhileTheControlPlaneIsDown() throws Exception {
        // Takes down every path under /push/, so the worker's call fails.
        app.backend.takeDown("/push/");
        Data input = new Data.Builder().putString(PushTokenSyncWorker.KEY_PUSH_TOKEN, "fcm-token-2").build();
        // Attempt 0 gets retry and attempt 4 gets failure, so the worker gives up by the run whose
        // attempt count is 4.
        assertEquals(ListenableWorker.Result.retry(), runSync(input, 0));
        assertEquals(ListenableWorker.Result.failure(), runSync(input, 4));
    }

    private ListenableWorker.Result runSync(Data input, int attempt) throws Exception {
        // Builds the worker on its own, outside WorkManager, with the given input and attempt
        // count, and blocks for its result.
        return TestListenableWorkerBuilder.from(RuntimeEnvironment.getApplication(), PushTokenSyncWorker.class)
                .setInputData(input).setRunAttemptCount(attempt).build().startWork().get();
    }

    private ServiceComponent component() {
        return (ServiceComponent) ((CoroutineHost) RuntimeEnvironment.getApplication()).getDelegateValue();
    }

    /** The id of the stand-in's one announcement. */
    private String announcementId() {
        // The greedy .* picks the last id in the JSON, which is the announcement's own only while
        // the list holds a single entry.
        return get("announcements?locale=en").replaceAll("(?s).*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    /** The account's push registrations as the stand-in lists them (its JSON). */
    private String registrations() {
        return get("push/registrations");
    }

    private String get(String path) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(app.backend.baseUrl() + path)
                .header("Authorization", "Bearer " + accessToken).build();
        // A synchronous call that returns the body whatever the HTTP status.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so a broken connection fails the test.
            throw new AssertionError(e);
        }
    }
}
