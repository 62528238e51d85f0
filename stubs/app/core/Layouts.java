package app.core;

/** Stand-in: Compose's Spacer, content-less Box and Column policy under the callers' names (see NodeLayoutPolicy). */
public final class Layouts {
    private Layouts() {
    }

    /** A Spacer: it only takes room, and the stand-in measures nothing, so it adds no node. */
    public static void spacer(Object composer, Object modifier) {
    }

    public static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }

    /** A Box with no content: a layout leaf carrying the modifier's effects. */
    public static void box(Object modifier, Object composer, int changed) {
        NodeLayoutPolicy.emitBox(modifier, composer);
    }
}
