package com.jalsavik.aegissole.core.intent.pathquality;

import android.content.Context;
import app.core.ConnectionState;
import app.core.LatencyStore;
import app.core.PathRole;
import java.util.Objects;
import java.util.function.DoubleSupplier;
import kotlin.collections.EmptyList;

/**
 * Drives the session's path picker (PathPicker) from what the app measures. Built by ServiceFactory
 * (id 47); the connection health monitor feeds it every through-tunnel egress probe that answered
 * (recordEgressSuccess), and a dial's deferred path-quality decision (PathQualityTask) asks it whether
 * a soft rotate is allowed (SoftRotateCheck) and decays it when a challenger is given up (decayPicker).
 *
 * <p>A session's paths are its endpoints: the first endpoint a session is probed on is its baseline;
 * another endpoint seen later in the same session and network is the challenger, which makes the
 * challenger available to the picker. A new session or network starts the picker afresh.
 */
public final class PathQualityCoordinator {
    public final Context context;
    public final LatencyStore latencyStore;

    public PathQualityCoordinator(Context context, LatencyStore latencyStore) {
        this.context = context;
        this.latencyStore = latencyStore;
    }

    private ConnectionState ledgerSession;
    private long ledgerEpoch;

    /** Wall-clock seconds, the picker's time line. */
    public volatile DoubleSupplier clock = () -> System.currentTimeMillis() / 1000.0;
    /** The session's picker: baseline first, a trial of the challenger, then promotion or backoff. */
    private PathPicker picker = freshPicker();
    /** The endpoint the session was first probed on (the baseline path), or null before the first sample. */
    private String baselineEndpoint;

    /** Records a through-tunnel egress probe that answered: its time to first byte on this path. */
    public synchronized void recordEgressSuccess(ConnectionState session, long networkEpoch, String endpoint, int elapsedMs) {
        double now = clock.getAsDouble();
        if (!Objects.equals(ledgerSession, session) || ledgerEpoch != networkEpoch) {
            ledgerSession = session;
            ledgerEpoch = networkEpoch;
            picker = freshPicker();
            baselineEndpoint = null;
        }
        if (baselineEndpoint == null) {
            baselineEndpoint = endpoint;
        }
        PathRole role = baselineEndpoint.equals(endpoint) ? PathRole.baseline : PathRole.challenger;
        if (role == PathRole.challenger) {
            // A second path in the session: the picker may now try it (a no-op once it is known).
            picker = picker.withChallengerAvailable(now, true);
        }
        picker = PathPicker.withSample(picker, role, elapsedMs, now);
    }

    /**
     * Whether the picker lets the tunnel soft-rotate onto another path now: not while it backs off
     * after a challenger that lost its trial (nor before that backoff has run out).
     */
    public synchronized boolean softRotateAllowed() {
        picker = picker.advance(clock.getAsDouble());
        return !(picker.state instanceof PathPickerState$Backoff);
    }

    /** The picker's state now (Baseline, Trial, Challenger or Backoff). */
    public synchronized PathPickerState pickerState() {
        picker = picker.advance(clock.getAsDouble());
        return picker.state;
    }

    /**
     * A challenger on {@code path} was given up (its soft rotate refused, a full switch follows): a
     * running trial or promotion backs off, with a longer wait on each backoff.
     */
    public synchronized void decayPicker(String path) {
        picker = picker.backoffIfTrialing(clock.getAsDouble());
    }

    private static PathPicker freshPicker() {
        return new PathPicker(PathPickerTuning.DEFAULT, PathPickerState$Baseline.INSTANCE, EmptyList.INSTANCE,
                EmptyList.INSTANCE, 0, false, null);
    }
}
