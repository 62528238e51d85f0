/*
 * An immutable pair; the port is not range-checked, so any int is kept.
 */
package app.core;

/**
 * A host and port, as MappingFunction2 joins them into "host:port".
 */
public final class HostPort {
    public final String host;
    public final int port;

    public HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
