package app.core;

/**
 * Stand-in: Compose's BoxWithConstraintsScope, the receiver of BoxWithConstraints content: the
 * constraints the box gives its content (packed as {@link ConstraintsUtil} reads them) and the
 * density that turns their pixels into dp.
 */
public final class ConstraintsScope {
    public final long constraints;
    public final Density density;

    public ConstraintsScope(long constraints, Density density) {
        this.constraints = constraints;
        this.density = density;
    }

    /** Compose's Density: pixels per dp. */
    public static final class Density {
        public final float density;

        public Density(float density) {
            this.density = density;
        }

        public float toDp(int px) {
            return px / density;
        }

        public float toPx(float dp) {
            return dp * density;
        }
    }
}
