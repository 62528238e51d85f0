/*
 * Carries one relay session's parameters as public final fields. The byte arrays are stored by
 * reference, so changing an array after construction changes what the session holds. createdAt is
 * a double and can hold fractional seconds.
 */
package app.core;

/**
 * A residential relay session built from a dial answer (PointsUi.buildSession): the relay's port and host, the
 * ticket, this side's key and the carrier's key, and when it was built (wall-clock seconds).
 */
public final class ResidentialSession {
    public static final SessionFactory Companion = new SessionFactory();

    public final int relayPort;
    public final String relayHost;
    public final byte[] ticket;
    public final byte[] localKey;
    public final byte[] remoteKey;
    public final double createdAt;

    public ResidentialSession(int relayPort, String relayHost, byte[] ticket, byte[] localKey, byte[] remoteKey, double createdAt) {
        this.relayPort = relayPort;
        this.relayHost = relayHost;
        this.ticket = ticket;
        this.localKey = localKey;
        this.remoteKey = remoteKey;
        this.createdAt = createdAt;
    }
}
