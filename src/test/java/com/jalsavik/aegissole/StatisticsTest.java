/*
 * Checks usage statistics through a running tunnel and through the day repository directly. The
 * first test binds the VPN service, connects the tunnel manager to a fixed server and waits for
 * traffic. It then watches today's record, the active-day entry and the Statistics screen. The
 * second test writes an active day and finished records by hand, then checks the week roll-up, the
 * session lookup and the lifetime total. The blocking helper runs each suspend store call to
 * completion on the test thread, so every check sees what the call before it wrote.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.ActiveDay;
import app.core.ConnectedState;
import app.core.DailyUsage;
import app.core.DayRepository;
import app.core.ServiceComponent;
import app.core.SessionIdentity;
import app.core.StatWidgets;
import app.core.StatisticsStoreKt;
import app.core.TrafficCounters;
import app.core.TunnelManager;
import app.core.UsageRecord;

import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;
import com.jalsavik.aegissole.core.tunnel.TunnelHost;
import com.jalsavik.aegissole.ui.navigation.StatisticsRoute;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Usage statistics in statistics.db: a session's traffic (behind the connect gate, from the tunnel client's
 * connect) is recorded from its start and live ticks and from the service's final sample, and Statistics shows it as lifetime, session, today and
 * week; the day roll-up adds each day's records and counts a session on its start day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class StatisticsTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Runs the suspend block with runBlocking in an empty context. The checked
     * InterruptedException becomes an AssertionError, so lambdas such as app.until's conditions
     * need no throws clause.
     */
    private static <T> T blocking(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Loads today's usage anew on every call, so each condition in app.until reads the latest
     * stored state.
     */
    private static DailyUsage today(DayRepository days) {
        return blocking((scope, c) -> days.loadToday(c));
    }

    @Test
    public void statisticsShowLifetimeSessionTodayAndWeekAfterASessionsTraffic() throws Exception {
        app.account("u@x.test", "password1");
        app.signIn("u@x.test", "password1");
        app.seesHome();
        Application application = RuntimeEnvironment.getApplication();
        // A null prepare result makes VpnService.prepare report that no consent is needed, so
        // binding and connecting go ahead without user interaction.
        ShadowVpnService.setPrepareResult(null);
        TunnelHost.bind(application);
        TunnelManager tunnel = (TunnelManager) AppDriver.component().tunnelManagerProvider.get();
        TunnelHost.connect(tunnel, TunnelHost.frankfurt());
        // Waits until the traffic flow holds counters with more than zero received bytes, which
        // shows the tunnel carried data before the statistics are read.
        TunnelHost.runUntil(() -> tunnel.getTraffic().getValue() != null && ((TrafficCounters) tunnel.getTraffic().getValue()).rxBytes > 0L);
        DayRepository days = (DayRepository) AppDriver.component().dayRepository.get();
        // The session's start and live ticks reach the usage statistics while it runs.
        app.until(() -> today(days).sessionCount == 1 && today(days).downloadBytes > 0L);
        tunnel.stop();
        // The final sample ends the session (no active day is left).
        app.until(() -> blocking((scope, c) -> StatisticsStoreKt.loadActiveDay(days, c)) == null);
        // This snapshot is taken after the active day is gone, so it holds the finished session's
        // final numbers.
        DailyUsage usage = today(days);

        app.open(StatisticsRoute.INSTANCE);
        // The lifetime, today's and the week's totals all equal this one session's upload plus
        // download, because nothing else was stored before the session.
        String total = StatWidgets.formatBytes(usage.uploadBytes + usage.downloadBytes);
        app.sees(R.string.stats_lifetime);
        app.sees(total);
        app.sees(R.string.stats_no_session);
        app.sees(StatWidgets.formatBytes(usage.downloadBytes));
        app.sees("1 / 7");
        List<String> texts = app.texts();
        // Each card's title must be on screen; their values are checked only through the total and
        // download figures above.
        for (int card : new int[]{R.string.stats_session, R.string.stats_today, R.string.stats_this_week, R.string.stats_sessions_today}) {
            assertTrue(texts.contains(app.activity.getString(card)));
        }
        // Lifetime, today's total and the week's total are the one session's bytes (each card loads on its own).
        app.until(() -> Collections.frequency(app.texts(), total) == 3);
    }

    @Test
    public void theRollUpAddsEachDaysRecordsAndCountsTheSessionOnItsStartDay() {
        app.start();
        DayRepository days = (DayRepository) AppDriver.component().dayRepository.get();
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        SessionIdentity session = new SessionIdentity(1_000L, "s-1");
        // The active day is keyed to yesterday, so this session counts toward yesterday even
        // though it is still open when today's records are saved.
        ActiveDay active = new ActiveDay(session, 5L, 6L, 7L, 8L, 9L, yesterday + ":9");
        blocking((scope, c) -> StatisticsStoreKt.startActiveDay(days, yesterday, active, c));
        // Stores yesterday's record of 100, 200 and 30 together with the running session.
        blocking((scope, c) -> StatisticsStoreKt.saveActiveDay(days, Collections.singletonList(new UsageRecord(yesterday, 100L, 200L, 30L)), active, c));
        // The running session reads back as stored.
        assertEquals(active, blocking((scope, c) -> StatisticsStoreKt.loadActiveDay(days, c)));
        // Session s-1 ends here. Its records, 1/2/3 for yesterday and 10/20/40 for today, are
        // added to what is stored, and the active day is cleared, as the null read below shows.
        blocking((scope, c) -> StatisticsStoreKt.saveDays(days, Arrays.asList(new UsageRecord(yesterday, 1L, 2L, 3L),
                new UsageRecord(today, 10L, 20L, 40L)), "s-1", c));

        // The week always has seven entries, oldest first, with today at index 6.
        List<DailyUsage> week = blocking((scope, c) -> days.loadLastWeek(c));
        assertEquals(7, week.size());
        // Yesterday's totals are 100 + 1 = 101, 200 + 2 = 202 and 30 + 3 = 33, with one session
        // because it started yesterday. Today gets 10/20/40 but zero sessions.
        assertEquals(new DailyUsage(yesterday.toString(), 101L, 202L, 1, 33L), week.get(5));
        assertEquals(new DailyUsage(today.toString(), 10L, 20L, 0, 40L), week.get(6));
        // A day with no records, here two days ago at index 4, comes back as an empty DailyUsage
        // for that date.
        assertEquals(new DailyUsage(today.minusDays(2).toString()), week.get(4));
        assertTrue(blocking((scope, c) -> StatisticsStoreKt.hasDay(days, "s-1", c)));
        ActiveDay left = blocking((scope, c) -> StatisticsStoreKt.loadActiveDay(days, c));
        assertEquals(null, left);
        // Lifetime bytes add both byte columns over all days: 101 + 202 + 10 + 20 = 333. The third
        // values, 33 and 40, are not included.
        assertEquals(333L, (long) blocking((scope, c) -> StatisticsStoreKt.loadLifetimeBytes(days, c)));
    }
}
