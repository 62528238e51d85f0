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
}
