// Stand-in for kotlin's buildList (createListBuilder/build) under the shrunk code's name.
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
        return Collections.unmodifiableList(new ArrayList<>(steps));
    }

    /** material CircularProgressIndicator (modifier, color, strokeWidth, trackColor, strokeCap) under a shrunk name. */
    public static void renderCompose(Object modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Object composer, int changed, int defaults) {
        ProgressIndicators.circular(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults);
    }
}
