/*
 * Holds one carrier lane endpoint in five public final fields that the constructor sets once, with
 * no checks. For example, defaultPort 5000 with portCount 3 covers ports 5000 to 5002.
 */
package app.core;

/**
 * The carrier lane's endpoint for the connected session (from the CONNECT message's carrier keys,
 * {@link CarrierBundles}): the server it belongs to, the relay host, its run of ports (defaultPort ..
 * defaultPort + portCount - 1) and pin. An offered token's auth port is used when the whole run from it fits.
 */
public final class PortRange implements Plan {
    public final String serverId;
    public final String host;
    public final int defaultPort;
    public final int portCount;
    public final String pin;

    public PortRange(String serverId, String host, int defaultPort, int portCount, String pin) {
        this.serverId = serverId;
        this.host = host;
        this.defaultPort = defaultPort;
        this.portCount = portCount;
        this.pin = pin;
    }
}
