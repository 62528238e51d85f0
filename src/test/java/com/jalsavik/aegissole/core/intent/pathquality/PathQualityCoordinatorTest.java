/*
 * Drives the path picker in PathQualityCoordinator with a fake clock and runs of successful egress
 * samples. It checks the picker's moves between Baseline, Trial, Challenger and Backoff and
 * whether a soft rotate is allowed. Every sample goes through recordEgressSuccess for one session,
 * so the coordinator's per-session ledger decides which endpoint is the baseline and which is the
 * challenger. The clock field is replaced with a lambda over the test's now, which lets the test
 * jump past backoff windows without waiting.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.ConnectedState;
import app.core.LatencyStore;

import org.junit.Test;

/**
 * The path picker driven through its coordinator by egress probe results: the session's first
 * endpoint is the baseline, a second one the challenger; a challenger that proves itself is promoted,
 * a slower one sends the picker into a backoff during which no soft rotate is allowed.
 */
public class PathQualityCoordinatorTest {
    /**
     * Fake clock value in seconds, as adding 600 to get past the 600 s backoff shows. Each probe
     * sample advances it by 10.
     */
    private double now = 1_000_000;

    private void probe(PathQualityCoordinator coordinator, ConnectedState session, String endpoint, int ttfbMs, int times) {
        for (int i = 0; i < times; i++) {
            now += 10;
            coordinator.recordEgressSuccess(session, 7L, endpoint, ttfbMs);
        }
    }

    @Test
    public void challengerIsPromotedOrBackedOff() {
        PathQualityCoordinator coordinator = new PathQualityCoordinator(null, new LatencyStore(null));
        coordinator.clock = () -> now;

        ConnectedState first = new ConnectedState(0L, "Frankfurt 1", "s-1");
        probe(coordinator, first, "203.0.113.10:443", 100, 6);
        assertEquals(PathPickerState$Baseline.INSTANCE, coordinator.pickerState());
        // A second endpoint starts the trial; six samples within 1.1x of the baseline median promote it.
        probe(coordinator, first, "203.0.113.20:443", 105, 1);
        assertTrue(coordinator.pickerState() instanceof PathPickerState$Trial);
        // Five more samples make six at 105 ms. Since 105 is within 1.1 × 100 = 110, the
        // challenger is promoted.
        probe(coordinator, first, "203.0.113.20:443", 105, 5);
        assertTrue(coordinator.pickerState() instanceof PathPickerState$Challenger);
        // The session's ledger gives each endpoint its recent median time to first byte.
        assertEquals(100.0, coordinator.ttfbByEndpoint.getValue().get("203.0.113.10:443"), 0.0);
        assertEquals(105.0, coordinator.ttfbByEndpoint.getValue().get("203.0.113.20:443"), 0.0);
        assertTrue(coordinator.softRotateAllowed());

        // A new session starts afresh; this time the challenger is twice as slow and loses its trial.
        ConnectedState second = new ConnectedState(0L, "Frankfurt 1", "s-2");
        probe(coordinator, second, "203.0.113.10:443", 100, 6);
        // 200 ms is twice the baseline median of 100 and above the 110 limit, so after six samples
        // the trial ends in Backoff.
        probe(coordinator, second, "203.0.113.20:443", 200, 6);
        assertTrue(coordinator.pickerState() instanceof PathPickerState$Backoff);
        assertFalse(coordinator.softRotateAllowed());
        // The first backoff lasts 600 s; then a new trial may start.
        now += 600;
        assertTrue(coordinator.softRotateAllowed());
        assertTrue(coordinator.pickerState() instanceof PathPickerState$Trial);
        // A challenger given up (its soft rotate refused) backs off again, for twice as long.
        coordinator.decayPicker("203.0.113.20:443");
        assertFalse(coordinator.softRotateAllowed());
        // The doubled backoff is 1200 s. After 600 s a soft rotate is still refused, and only the
        // second 600 s allows it again.
        now += 600;
        assertFalse(coordinator.softRotateAllowed());
        now += 600;
        assertTrue(coordinator.softRotateAllowed());
    }
}
