/*
 * Mutable holder of a dirty flag and the last recorded timestamp.
 */
package app.core;

public final class TimingState {
    public boolean dirty;
    public long lastTimestamp;
}
