package app.core;

/** Stand-in: Compose's Box measure policy and content-less Box under the callers' names (see NodeLayoutPolicy). */
public final class BoxKt {
    private BoxKt() {
    }

    public static NodeLayoutPolicy boxPolicy(Object alignment, boolean propagateMinConstraints) {
        return NodeLayoutPolicy.box(alignment, propagateMinConstraints);
    }
}
