/*
 * Static helpers that throw IllegalArgumentException or IllegalStateException with the given
 * message; neither ever returns normally.
 */
package app.core;

public abstract class Preconditions {
    public static final void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }
}
