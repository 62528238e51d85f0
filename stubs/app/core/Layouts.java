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

    /** An option row's switch: checked shows it on, a change runs onClick; enabled says whether it takes changes. */
    public static void optionRow(boolean enabled, boolean checked, Object onClick, Object composer, int changed) {
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("switch");
        node.value = checked;
        kotlin.jvm.functions.Function0 click = MaterialNodes.action(onClick);
        node.onValueChange = value -> click.invoke();
        node.enabled = enabled;
    }
}
