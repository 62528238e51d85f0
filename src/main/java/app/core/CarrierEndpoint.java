/*
 * Immutable value holding everything a restored session's carrier lane would need to reach its
 * server, from addressing and pinning to the token, its capability bits and an optional expiry.
 * The constructor stores each argument as given, and the token array is not copied. Companion's
 * constructor is private, so its one static instance is the only one.
 */
package app.core;

/**
 * Where a restored session's carrier lane would connect: server, host, port run, pin and uplink.
 * The carrier lane's endpoint; the service's restore passes it on and starts no lane.
 */
public final class CarrierEndpoint {
    public static final Companion Companion = new Companion();

    public final String serverId;
    public final String host;
    public final int port;
    public final int portCount;
    public final String pin;
    public final String uplinkHost;
    public final int uplinkPort;
    public final byte[] token;
    public final int caps;
    public final int flags;
    public final String sessionId;
    /**
     * Boxed, so a missing expiry is null and stays distinct from zero.
     */
    public final Long expiresAtMs;

    public CarrierEndpoint(String serverId, String host, int port, int portCount, String pin, String uplinkHost, int uplinkPort, byte[] token,
                           int caps, int flags, String sessionId, Long expiresAtMs) {
        this.serverId = serverId;
        this.host = host;
        this.port = port;
        this.portCount = portCount;
        this.pin = pin;
        this.uplinkHost = uplinkHost;
        this.uplinkPort = uplinkPort;
        this.token = token;
        this.caps = caps;
        this.flags = flags;
        this.sessionId = sessionId;
        this.expiresAtMs = expiresAtMs;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
