package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;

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

import com.jalsavik.aegissole.ui.navigation.SmartToolsRoute;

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

/** Smart tools shows its three cards from the health monitor, the network monitor and the week's usage. */
@RunWith(RobolectricTestRunner.class)
public class SmartToolsTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private static ServiceComponent component() {
        return (ServiceComponent) ((AegisSoleApp) RuntimeEnvironment.getApplication()).getDelegateValue();
    }

    /** The texts of the card for {@code report} (health, network or week). */
    private List<String> card(String report) {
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
        DayRepository days = (DayRepository) component().dayRepository.get();
        LocalDate today = LocalDate.now();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> StatisticsStoreKt.saveDays(days,
                Arrays.asList(new UsageRecord(today.minusDays(2), 1000L, 4000L, 60L), new UsageRecord(today, 500L, 1500L, 30L)), "s-1", c));

        app.open(SmartToolsRoute.INSTANCE);
        app.sees(R.string.smart_tools_health_section);
        app.until(() -> card("week").contains(app.activity.getString(R.string.smart_tools_week_total, StatWidgets.formatBytes(7000L))));
        assertEquals(app.activity.getString(R.string.smart_tools_week_busiest, today.minusDays(2).toString()), card("week").get(2));
        assertEquals(app.activity.getString(R.string.smart_tools_health_off), card("health").get(0));
        NetworkType network = ((Transport) component().transport.get()).getState().getValue();
        int name = network == NetworkType.Wifi ? R.string.smart_tools_network_wifi
                : network == NetworkType.Cellular ? R.string.smart_tools_network_cellular : R.string.smart_tools_network_none;
        assertEquals(app.activity.getString(name), card("network").get(0));

        // The health monitor's verdict reaches its card.
        ((HealthMonitor) component().healthMonitor.get()).getStateFlow().setValue(new HealthStatus.Healthy(120));
        app.until(() -> card("health").contains(app.activity.getString(R.string.smart_tools_health_healthy, 120)));
    }
}
