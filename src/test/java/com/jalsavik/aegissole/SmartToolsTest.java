/*
 * Drives the signed-in app to the smart tools screen and checks its three cards against live
 * sources. It saves two usage days through the day repository and reads the transport's current
 * network type to pick the expected label. It then fires network callbacks taken from the shadowed
 * connectivity manager and sets the health monitor's state flow directly. The card helper re-reads
 * the whole UI tree on every call, so each condition inside app.until is retried against fresh
 * texts until it holds.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.core.CoroutineScope3;
import app.core.DayRepository;
import app.core.HealthMonitor;
import app.core.HealthStatus;
import app.core.NetworkType;
import app.core.ServiceComponent;
import app.core.StatWidgets;
import app.core.StatisticsStoreKt;
import app.core.Transport;
import app.core.UsageRecord;

import com.jalsavik.aegissole.core.tunnel.NetworkChangeTest;
import com.jalsavik.aegissole.ui.navigation.SmartToolsRoute;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/** Smart tools shows its three cards from the health monitor, the network monitor and the week's usage. */
@RunWith(RobolectricTestRunner.class)
public class SmartToolsTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own driver and
     * backend, which the After method stops.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /** The texts of the card for {@code report} (health, network or week). */
    private List<String> card(String report) {
        // Collects the texts of the direct children of every node whose kind is card and whose
        // report semantics equal the argument, in tree order, which the index-based assertions
        // rely on. Grandchildren are not visited, and an unknown report gives an empty list.
        List<String> lines = new ArrayList<>();
        for (CoroutineScope3.Node node : app.tree().all()) {
            if ("card".equals(node.kind) && report.equals(node.semantics.get("report"))) {
                for (CoroutineScope3.Node child : node.children) {
                    lines.add(child.text);
                }
            }
        }
        return lines;
    }

    @Test
    public void theCardsShowTheHealthTheNetworkAndTheWeeksUsage() throws Exception {
        app.account("u@x.test", "password1");
        app.signIn("u@x.test", "password1");
        app.seesHome();
        DayRepository days = (DayRepository) AppDriver.component().dayRepository.get();
        LocalDate today = LocalDate.now();
        // Two days are saved, two days ago with 1000 and 4000 bytes and today with 500 and 1500,
        // so the week total is 1000 + 4000 + 500 + 1500 = 7000. The day two days ago is the
        // busiest, expected at the week card's third line.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> StatisticsStoreKt.saveDays(days,
                Arrays.asList(new UsageRecord(today.minusDays(2), 1000L, 4000L, 60L), new UsageRecord(today, 500L, 1500L, 30L)), "s-1", c));

        app.open(SmartToolsRoute.INSTANCE);
        app.sees(R.string.smart_tools_health_section);
        // The week card loads asynchronously, so its total is awaited before index 2 is read for
        // the busiest day.
        app.until(() -> card("week").contains(app.activity.getString(R.string.smart_tools_week_total, StatWidgets.formatBytes(7000L))));
        assertEquals(app.activity.getString(R.string.smart_tools_week_busiest, today.minusDays(2).toString()), card("week").get(2));
        assertEquals(app.activity.getString(R.string.smart_tools_health_off), card("health").get(0));
        // The expected label is derived from the transport's current state, because the test
        // environment decides the first network. Anything other than Wifi or Cellular maps to the
        // none text.
        NetworkType network = ((Transport) AppDriver.component().transport.get()).getState().getValue();
        int name = network == NetworkType.Wifi ? R.string.smart_tools_network_wifi
                : network == NetworkType.Cellular ? R.string.smart_tools_network_cellular : R.string.smart_tools_network_none;
        assertEquals(app.activity.getString(name), card("network").get(0));

        // The network monitor's first reports (cellular) make its refresh; then Wi-Fi takes over: the card tells that
        // change at once and, shown again later (the week's refresh), how long ago it was.
        ConnectivityManager.NetworkCallback callback = null;
        // The last registered callback whose class name starts with Transport's name is used,
        // which is the class itself or one of its nested classes. If none matches, callback stays
        // null and the call below throws.
        for (ConnectivityManager.NetworkCallback registered : shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            if (registered.getClass().getName().startsWith(Transport.class.getName())) {
                callback = registered;
            }
        }
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(102), NetworkChangeTest.caps(NetworkCapabilities.TRANSPORT_CELLULAR));
        // Three seconds of main-looper time pass between the cellular and the Wi-Fi report, so the
        // switch to Wi-Fi is a separate, later event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(101), NetworkChangeTest.caps(NetworkCapabilities.TRANSPORT_WIFI));
        // The changed text with 0 as its argument is what the card shows right after the switch.
        // After ten more seconds of looper time, the second line must differ from it.
        String justChanged = app.activity.getString(R.string.smart_tools_network_changed, 0);
        app.until(() -> card("network").equals(Arrays.asList(app.activity.getString(R.string.smart_tools_network_wifi), justChanged)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.until(() -> !card("network").get(1).equals(justChanged));

        // The health monitor's verdict reaches its card.
        ((HealthMonitor) AppDriver.component().healthMonitor.get()).getStateFlow().setValue(new HealthStatus.Healthy(120));
        // Setting the state flow skips the monitor's own checks. The value 120 is the healthy
        // text's format argument, and the card must show it formatted.
        app.until(() -> card("health").contains(app.activity.getString(R.string.smart_tools_health_healthy, 120)));
    }
}
