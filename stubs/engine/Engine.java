// Stand-in for the gomobile engine (engine.Engine, an Xray-style core fed a JSON config): it starts
// and stops, and reports per-outbound counters (proxy, direct, block) that move while it runs; it
// routes no packets.
package engine;

public final class Engine {
    private static volatile boolean running;
    private static volatile long startedAtMs;
    /** The config the core was last started with (its routing rules, with the ad-block rule when on). */
    public static volatile String config;

    private Engine() {
    }

    /** Starts the core with its JSON config; a config that is not a JSON object is refused. */
    public static synchronized void startTunnel(String configJson) throws Exception {
        if (configJson == null || !configJson.trim().startsWith("{")) {
            throw new Exception("invalid engine config");
        }
        startedAtMs = System.currentTimeMillis();
        config = configJson;
        running = true;
    }

    public static synchronized void stopTunnel() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    /** {"outbounds":[{"tag","uplink","downlink"}...]} for proxy, direct and block. */
    public static String getStats() {
        long ms = running ? Math.max(0L, System.currentTimeMillis() - startedAtMs) : 0L;
        return "{\"outbounds\":["
                + "{\"tag\":\"proxy\",\"uplink\":" + (ms * 80L) + ",\"downlink\":" + (ms * 400L) + "},"
                + "{\"tag\":\"direct\",\"uplink\":" + (ms * 16L) + ",\"downlink\":" + (ms * 112L) + "},"
                + "{\"tag\":\"block\",\"uplink\":0,\"downlink\":0}]}";
    }
}
