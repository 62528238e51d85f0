package app.core;

/** Stand-in: Compose's Box measure policy and content-less Box under the callers' names (see NodeLayoutPolicy). */
public final class Boxes {
    private Boxes() {
    }

    public static NodeLayoutPolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        return NodeLayoutPolicy.box(alignment, propagateMinConstraints);
    }

    /** A Box with no content: a layout leaf carrying the modifier's effects. */
    public static void box(Object modifier, Object composer, int changed) {
        NodeLayoutPolicy.emitBox(modifier, composer);
    }
}
