package app.core;

/** Stand-in: Compose's IntOffset, x and y packed into one long (x in the high half). */
public final class PackedOffset {
    public final long packed;

    public PackedOffset(long packed) {
        this.packed = packed;
    }
}
