package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Compose's LazyColumn under this name (lazyColumn and column, with the shrinker's
 * argument order): a list node holding every item its content declares.
 */
public final class LazyLists {
    private LazyLists() {
    }

    public static void lazyColumn(int changed, int defaults, Object state, Object verticalArrangement,
            Object horizontalAlignment, Object composer, Object flingBehavior, Object content, Object scrollEnabled,
            Object modifier, Object contentPadding, boolean reverseLayout) {
        // Only modifier and content are used; state, arrangement, alignment, fling, scrollEnabled,
        // padding and reverseLayout are ignored, unlike Compose's LazyColumn.
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node node = c.emit("list");
        CoroutineScope3.applyModifier(node, modifier);
        LazyListScope scope = new LazyListScope((Function1) content);
        c.push(node);
        try {
            scope.compose(c);
        } finally {
            c.pop();
        }
    }

    public static void column(int changed, int defaults, Object state, Object verticalArrangement,
            Object horizontalAlignment, Object composer, Object flingBehavior, Object content, Object scrollEnabled,
            Object modifier, Object contentPadding, boolean reverseLayout) {
        lazyColumn(changed, defaults, state, verticalArrangement, horizontalAlignment, composer, flingBehavior,
                content, scrollEnabled, modifier, contentPadding, reverseLayout);
    }
}
