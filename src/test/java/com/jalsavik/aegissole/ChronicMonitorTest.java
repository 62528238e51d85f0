package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;

import app.core.ChronicMonitor;
import app.core.DiagnosticEvent;
import app.core.DiagnosticSink;
import app.core.EgressLatencyListener;
import app.core.HealthStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chronic monitor records one degradation per episode of ten minutes' degraded health; healthy ends it. */
@RunWith(RobolectricTestRunner.class)
public class ChronicMonitorTest {
    private final List<DiagnosticEvent> recorded = new ArrayList<>();
    private final DiagnosticSink sink = new DiagnosticSink() {
        @Override
        public void record(DiagnosticEvent event) {
            recorded.add(event);
        }

        @Override
        public EgressLatencyListener getEgressLatencyListener() {
            return null;
        }
    };

    @Test
    public void tenDegradedMinutesRecordOneDegradation() {
        ChronicMonitor monitor = new ChronicMonitor(sink);
        long start = System.currentTimeMillis();
        monitor.onHealthSample(new HealthStatus.Failing(2));
        monitor.evaluate(start + 300_000L);
        assertEquals(0, recorded.size());

        monitor.onHealthSample(new HealthStatus.Reachable(2500));
        monitor.evaluate(start + 601_000L);
        monitor.evaluate(start + 700_000L);
        assertEquals(List.of(DiagnosticEvent.DegradationRecord.INSTANCE), recorded);

        // A healthy sample closes the episode: a later one starts its ten minutes afresh.
        monitor.onHealthSample(new HealthStatus.Healthy(300));
        monitor.onHealthSample(new HealthStatus.Failing(1));
        monitor.evaluate(System.currentTimeMillis() + 300_000L);
        assertEquals(1, recorded.size());
    }
}
