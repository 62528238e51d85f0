package app.core;

import a.Hu0;

/** Stand-in: Compose's bounds helpers on layout coordinates. */
public final class BoundsUtils {
    private BoundsUtils() {
    }

    /** The coordinates' own box in their local space: from (0, 0) to their size. */
    public static Hu0 x(Coordinates coordinates) {
        return new Hu0(0.0F, 0.0F, coordinates.width(), coordinates.height());
    }
}
