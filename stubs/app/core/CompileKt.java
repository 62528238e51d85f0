// Stand-in for kotlin's buildList (createListBuilder/build) under the shrunk code's name; also the server list's LazyColumn and first dialog (see the paywall2 block).
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompileKt {
    private CompileKt() {
    }

    public static PlanSteps planSteps() {
        return new PlanSteps();
    }

    public static List<Object> build(PlanSteps steps) {
        // Copies the steps, so later adds don't show, where Kotlin's built list forbids further
        // adds.
        return Collections.unmodifiableList(new ArrayList<>(steps));
    }

    /** material CircularProgressIndicator (modifier, color, strokeWidth, trackColor, strokeCap) under a shrunk name. */
    public static void renderCompose(Object modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Object composer, int changed, int defaults) {
        ProgressIndicators.circular(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults);
    }

    // The server list's (PaywallScreen mode 1) LazyColumn and its first dialog

    /** LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, ...), as LazyLists.column. */
    public static void list(int changed, int defaults, Object state, Object verticalArrangement, Object horizontalAlignment,
            Object composer, Object flingBehavior, Object content, Object scrollEnabled, Object modifier, Object contentPadding,
            boolean reverseLayout) {
        LazyLists.column(changed, defaults, state, verticalArrangement, horizontalAlignment, composer, flingBehavior, content,
                scrollEnabled, modifier, contentPadding, reverseLayout);
    }

    /** The server list's first dialog: its text is not in the tree, so it shows only its OK, which dismisses it. */
    public static void dialog(Action0 onDismiss, Object modifier, Object composer, int changed) {
        DelayUtils.dialog(onDismiss, composer, changed);
    }

    /** Compose's hand-on of virtual-view translation responses (TaskDispatcher kind 0): nothing here translates views. */
    public static void y(ScanRequest target, android.util.LongSparseArray responses) {
    }

    /** FunctionAdapter kind 2's composable (see MergedKindTargets.kt): nothing composes it; it emits nothing. */
    public static void renderMarker(MarkerBase marker, Composer composer, int changed) {
    }
}
