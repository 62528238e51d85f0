package app.core;

/**
 * Marks a slot that holds nothing yet: INSTANCE is the one value of the type.
 */
public final class EmptyMarker implements TT {
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
