/*
 * Holds a click's kind and two values and answers both of its entry points the same way.
 * Function0's invoke throws UnsupportedOperationException naming the kind and the first value, and
 * Clock3's now calls invoke.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clicks of the screen ContentLambda kinds 3 and 4 draw: 27 is its top-bar button (view model and
 * navigator), 28 its option row (view model and the row's action). Which view-model call each one
 * makes is not in the code; until that screen comes, a click says so instead of guessing.
 */
public final class PairAction implements Action, Clock3, Function0 {
    private final int kind;
    private final Object first;
    private final Object second;

    public PairAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        throw new UnsupportedOperationException("PairAction " + kind + " on " + first + " is not built yet");
    }

    @Override
    public Object now() {
        // Going through invoke gives a Clock3 caller the same exception as a Function0 caller.
        return invoke();
    }
}
