/*
 * A BaseEntry with one mutable timestamp in milliseconds, 0 until set.
 */
package app.core;

public final class TimestampedEntry extends BaseEntry {

    public long timestampMillis;

}
