/*
 * Mutable holder for two long values, first and second, both starting at zero.
 */
package app.core;

public final class LongPair {
    public long first;
    public long second;
}
