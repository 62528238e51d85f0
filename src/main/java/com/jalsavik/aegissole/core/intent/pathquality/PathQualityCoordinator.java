/*
 * Keeps one path picker and one sample ledger for the current session and network epoch, both fed
 * by recordEgressSuccess. Each sample is tagged baseline or challenger by comparing its endpoint
 * with the first endpoint seen. It is applied to the picker, then passed through
 * CursorUtils.recordPathSample, which returns the next picker and ledger together, and the
 * windowed median for that role is merged into ttfbByEndpoint. softRotateAllowed, pickerState and
 * decayPicker advance that same picker by the shared clock. Every method touching the picker is
 * synchronized on the instance, so samples and queries always see one consistent picker and
 * ledger.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import android.content.Context;
import app.core.ConnectionState;
import app.core.CursorUtils;
import app.core.LatencyStore;
import app.core.PathRole;
import app.core.PathUpdateResult;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.function.DoubleSupplier;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Drives the session's path picker (PathPicker) from what the app measures. Built by ServiceFactory
 * (id 47); the connection health monitor feeds it every through-tunnel egress probe that answered
 * (recordEgressSuccess), and a dial's deferred path-quality decision (PathQualityTask) asks it whether
 * a soft rotate is allowed (SoftRotateCheck) and decays it when a challenger is given up (decayPicker).
 *
 * <p>A session's paths are its endpoints: the first endpoint a session is probed on is its baseline;
 * another endpoint seen later in the same session and network is the challenger, which makes the
 * challenger available to the picker. Each sample also goes into the session's ledger
 * (CursorUtils.recordPathSample), whose recent median time to first byte per endpoint is published
 * in {@link #ttfbByEndpoint} for the latency probe (PathSelector.pathQuality). A new session or
 * network starts the picker and the ledger afresh.
 */
public final class PathQualityCoordinator {
    public final Context context;
    public final LatencyStore latencyStore;

    public PathQualityCoordinator(Context context, LatencyStore latencyStore) {
        this.context = context;
        this.latencyStore = latencyStore;
    }

    /**
     * These two fields name the session and network epoch that the current picker, ledger and
     * baseline belong to.
     */
    private ConnectionState ledgerSession;
    private long ledgerEpoch;

    /** Wall-clock seconds, the picker's time line. */
    public volatile DoubleSupplier clock = () -> System.currentTimeMillis() / 1000.0;
    /** The session's picker: baseline first, a trial of the challenger, then promotion or backoff. */
    private PathPicker picker = freshPicker();
    /** The session's samples per path, which recordPathSample compares to back off a slower challenger. */
    private SessionPathLedger ledger = freshLedger();
    /** Each endpoint's recent median time to first byte (ms) from the ledger. */
    public final MutableStateFlow<Map<String, Double>> ttfbByEndpoint = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
    /** The endpoint the session was first probed on (the baseline path), or null before the first sample. */
    private String baselineEndpoint;

    /** Records a through-tunnel egress probe that answered: its time to first byte on this path. */
    public synchronized void recordEgressSuccess(ConnectionState session, long networkEpoch, String endpoint, int elapsedMs) {
        // The time is read once per sample, so every step below uses the same instant.
        double now = clock.getAsDouble();
        // A different session (by equals) or network epoch discards the picker, the ledger samples
        // and the baseline. ttfbByEndpoint is not cleared here, so medians from the earlier
        // session stay until their endpoint is sampled again.
        if (!Objects.equals(ledgerSession, session) || ledgerEpoch != networkEpoch) {
            ledgerSession = session;
            ledgerEpoch = networkEpoch;
            picker = freshPicker();
            ledger = freshLedger();
            baselineEndpoint = null;
        }
        // The first endpoint after a reset becomes the baseline, and every other endpoint is a
        // challenger. Distinct endpoints A, B and C therefore get the roles baseline, challenger
        // and challenger.
        if (baselineEndpoint == null) {
            baselineEndpoint = endpoint;
        }
        PathRole role = baselineEndpoint.equals(endpoint) ? PathRole.baseline : PathRole.challenger;
        if (role == PathRole.challenger) {
            // A second path in the session: the picker may now try it (a no-op once it is known).
            picker = picker.withChallengerAvailable(now, true);
        }
        // The sample goes into the picker first, so recordPathSample sees the updated picker. Both
        // the picker and the ledger must then be taken from its result.
        picker = PathPicker.withSample(picker, role, elapsedMs, now);
        PathUpdateResult result = CursorUtils.recordPathSample(picker, ledger, role, elapsedMs, now);
        picker = result.picker;
        ledger = result.ledger;
        ArrayList<Double> ttfbs = new ArrayList<>();
        // Only samples of this role still inside the ledger's window count, and they are not split
        // by endpoint. Challenger TTFBs of 40, 60 and 90 ms give a median of 60 stored under the
        // endpoint just sampled.
        for (Object sample : ledger.samplesWithinWindow(role == PathRole.baseline ? ledger.baselineSamples : ledger.challengerSamples, now)) {
            ttfbs.add(((PathSample) sample).ttfbMs);
        }
        Double median = PathPicker.Companion.median(ttfbs);
        // When the median comes back null, the published map is left as it was.
        if (median != null) {
            // MapsKt.plus builds a new map with this endpoint's value replaced, so collectors of
            // the flow receive a fresh map rather than a mutated one.
            ttfbByEndpoint.setValue(MapsKt.plus(ttfbByEndpoint.getValue(), new Pair<>(endpoint, median)));
        }
    }

    /**
     * Whether the picker lets the tunnel soft-rotate onto another path now: not while it backs off
     * after a challenger that lost its trial (nor before that backoff has run out).
     */
    public synchronized boolean softRotateAllowed() {
        // The picker is moved to the current time and stored before the check, so a backoff whose
        // wait has run out no longer blocks. This makes the query change state as well.
        picker = picker.advance(clock.getAsDouble());
        return !(picker.state instanceof PathPickerState$Backoff);
    }

    /** The picker's state now (Baseline, Trial, Challenger or Backoff). */
    public synchronized PathPickerState pickerState() {
        // The picker is advanced first, for the same reason as in softRotateAllowed, so the state
        // returned already reflects any timers that have run out.
        picker = picker.advance(clock.getAsDouble());
        return picker.state;
    }

    /**
     * A challenger on {@code path} was given up (its soft rotate refused, a full switch follows): a
     * running trial or promotion backs off, with a longer wait on each backoff.
     */
    public synchronized void decayPicker(String path) {
        // The path argument is not read here; the backoff applies to the session's one picker.
        picker = picker.backoffIfTrialing(clock.getAsDouble());
    }

    /**
     * The starting ledger uses the default tuning and has no baseline or challenger samples.
     */
    private static SessionPathLedger freshLedger() {
        return new SessionPathLedger(PathPickerTuning.DEFAULT, EmptyList.INSTANCE, EmptyList.INSTANCE);
    }

    /**
     * The starting picker is in the Baseline state with empty sample lists. A session or network
     * change restores the same picker.
     */
    private static PathPicker freshPicker() {
        return new PathPicker(PathPickerTuning.DEFAULT, PathPickerState$Baseline.INSTANCE, EmptyList.INSTANCE,
                EmptyList.INSTANCE, 0, false, null);
    }
}
