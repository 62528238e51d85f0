/*
 * Each helper always throws: checkArgument an IllegalArgumentException and checkState an
 * IllegalStateException, carrying the given message.
 */
package app.core;

public abstract class Preconditions2 {
    public static final void checkArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void checkState(String str) {
        throw new IllegalStateException(str);
    }
}
