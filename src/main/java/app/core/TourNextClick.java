/*
 * Reachable as Action, Clock3 or Function0, and now simply delegates to invoke, so every route
 * does the same thing. isLast is fixed when the handler is built, so the handler reflects the step
 * it was built for.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The tour's next button: on the last step it runs the done action, otherwise it moves one step on. */
public final class TourNextClick implements Action, Clock3, Function0 {
    private final boolean isLast;
    private final Action onDone;
    private final StateHolder stepIndex;

    public TourNextClick(boolean isLast, Action onDone, StateHolder stepIndex) {
        this.isLast = isLast;
        this.onDone = onDone;
        this.stepIndex = stepIndex;
    }

    @Override
    public Object invoke() {
        if (isLast) {
            MaterialNodes.action(onDone).invoke();
        } else {
            // Reads and writes the int state: step 2 becomes 3. No upper bound is checked here,
            // because the last step takes the other branch.
            stepIndex.setIntValue(stepIndex.getIntValue() + 1);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object now() {
        return invoke();
    }
}
