/*
 * Immutable record of one carrier offer's fields. The token array is stored as given and its
 * length is not checked here, so any size rule must be kept by whoever builds the record.
 */
package app.core;

/** A carrier offer a client sent (MSG 20): server id, the 139-byte token, auth port and caps. */
public final class CarrierRequest {
    public final String serverId;
    public final byte[] token;
    public final int authPort;
    public final int caps;

    public CarrierRequest(String serverId, byte[] token, int authPort, int caps) {
        this.serverId = serverId;
        this.token = token;
        this.authPort = authPort;
        this.caps = caps;
    }
}
