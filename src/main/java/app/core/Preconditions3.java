/*
 * Static helpers that throw IllegalArgumentException or IllegalStateException with the given
 * message and never return normally.
 */
package app.core;

public abstract class Preconditions3 {
    public static final void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static final void throwIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }
}
