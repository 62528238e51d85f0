/*
 * A LongUtils subclass whose shared EMPTY instance starts with capacity 8.
 */
package app.core;

public final class EmptyBuffer extends LongUtils {
    public static final EmptyBuffer EMPTY = new EmptyBuffer(8);

    public EmptyBuffer(int initialCapacity) {
        super(initialCapacity);
    }
}
