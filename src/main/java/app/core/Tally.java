/*
 * Immutable pair of an int count and a long timestamp, stored without checks.
 */
package app.core;

public final class Tally {
    public final int count;
    public final long timestamp;

    public Tally(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }
}
