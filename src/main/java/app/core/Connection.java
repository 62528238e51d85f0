/*
 * Immutable holder for a transfer between a source and a target endpoint, with an int limit,
 * offset and label. The constructor stores the values without checking them.
 */
package app.core;

public final class Connection implements Transfer {
    public final Endpoint source;
    public final Endpoint target;
    public final int limit;
    public final int offset;
    public final String label;

    public Connection(Endpoint source, Endpoint target, int limit, int offset, String label) {
        this.source = source;
        this.target = target;
        this.limit = limit;
        this.offset = offset;
        this.label = label;
    }
}
