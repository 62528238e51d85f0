package com.jalsavik.aegissole.core.intent.pathquality;

import android.content.Context;
import app.core.ConnectionState;
import app.core.LatencyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Built by ServiceFactory (id 47) with the constructor it calls, and nothing more yet.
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
    /** The session's egress samples per path (endpoint), newest last; a new session or network starts afresh. */
    private final Map<String, List<PathSample>> samples = new HashMap<>();

    /** Records a through-tunnel egress probe that answered: its time to first byte on this path. */
    public synchronized void recordEgressSuccess(ConnectionState session, long networkEpoch, String endpoint, int elapsedMs) {
        if (!Objects.equals(ledgerSession, session) || ledgerEpoch != networkEpoch) {
            ledgerSession = session;
            ledgerEpoch = networkEpoch;
            samples.clear();
        }
        List<PathSample> ring = samples.computeIfAbsent(endpoint, key -> new ArrayList<>());
        ring.add(new PathSample(System.currentTimeMillis() / 1000.0, elapsedMs, null));
        while (ring.size() > RING_CAPACITY) {
            ring.remove(0);
        }
    }

    private static final int RING_CAPACITY = 32;
}
