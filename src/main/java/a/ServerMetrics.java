/*
 * Holds the maps, keyed by server id, that server ranking reads, and sets them once in the
 * constructor. Three inputs are stored under new names: health scores become failureRates, weights
 * become loadHints, and the region becomes clientCountryCode. The known latencies, jitters and
 * recent errors are always empty maps. The maps are raw types and are assigned as passed, so later
 * changes a caller makes to them show through to readers.
 */
package a;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * One snapshot of what server ranking reads, each map keyed by server id. RoutingController and
 * RoutingCombiner build it from the latency probe (latencies, health scores, path-quality stats),
 * the servers' weights and the preferred region. ServerSelector.scoreServer reads the latencies,
 * failure rates, jitters, recent errors and the client's country; SharedCoreNative hands the same
 * values, the load hints and the time-to-first-byte figures to the native ranking.
 */
public final class ServerMetrics {
    /** Latencies in ms the probe measured on this device. */
    public final Map measuredLatencies;
    /** Latencies in ms known from elsewhere than this device's probe; none in these inputs. */
    public final Map knownLatencies;
    /** Share of failed attempts, 0 (healthy) to 1: the probe's health scores. */
    public final Map failureRates;
    /** Jitter in ms; none in these inputs. */
    public final Map jitters;
    /** Errors seen lately; none in these inputs. */
    public final Map recentErrors;
    /** The client's country code, or null when unknown. */
    public final String clientCountryCode;
    /** Each server's weight from the catalog. */
    public final Map loadHints;
    /** Path-quality stats (time to first byte, ms) when enabled, else empty. */
    public final Map ttfbs;

    /**
     * The fourth argument is a country code, not a map. Nothing here checks for null, so a null
     * map reaches the readers as it is.
     */
    public ServerMetrics(Map latencies, Map healthScores, Map weights, String region, Map pathQuality) {
        this.measuredLatencies = latencies;
        this.knownLatencies = MapsKt.emptyMap();
        this.failureRates = healthScores;
        this.jitters = MapsKt.emptyMap();
        this.recentErrors = MapsKt.emptyMap();
        this.clientCountryCode = region;
        this.loadHints = weights;
        this.ttfbs = pathQuality;
    }
}
