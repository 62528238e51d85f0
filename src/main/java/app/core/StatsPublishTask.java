/*
 * A Runnable that captures one stats sample with its session and sampling time, and on run hands
 * them unchanged to the service's publishStats.
 */
package app.core;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * Publishes one stats read on the main thread: the native counters {txPackets, txBytes, rxPackets,
 * rxBytes} go to the clients as MSG 11 and the engine's outbounds as MSG 12, for the session the
 * read was made for only.
 */
public final class StatsPublishTask implements Runnable {
    public final TunnelVpnService service;
    public final SessionToken session;
    /**
     * The array is held by reference, not copied, so reusing it for a later read before this runs
     * would change what gets published.
     */
    public final long[] stats;
    public final TrafficStats trafficStats;
    public final long sampledAtMs;

    public StatsPublishTask(TunnelVpnService service, SessionToken session, long[] stats, TrafficStats trafficStats, long sampledAtMs) {
        this.service = service;
        this.session = session;
        this.stats = stats;
        this.trafficStats = trafficStats;
        this.sampledAtMs = sampledAtMs;
    }

    @Override
    public void run() {
        service.publishStats(session, stats, trafficStats, sampledAtMs);
    }
}
