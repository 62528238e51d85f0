/*
 * A bare mutable count, pending, that its users change directly.
 */
package app.core;

/** The relay attempts of one query still running. */
public final class AttemptCounter {
    public int pending;
}
