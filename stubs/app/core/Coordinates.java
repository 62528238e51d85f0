package app.core;

/**
 * Stand-in: Compose's LayoutCoordinates as the window-bounds helper reads them: the laid-out size
 * in pixels and the mapping of a local position to the window. Positions are packed as x float
 * bits in the high 32 bits and y float bits in the low 32 bits.
 */
public interface Coordinates {
    int width();

    int height();

    /** The window position of the local position {@code relativeToLocal}. */
    long j(long relativeToLocal);
}
