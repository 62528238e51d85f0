package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for two lambdas in MainActivity that the shrinker merged into one class, both created as
 * {@code new ResultCallback(this)}: the callback of the activity-result launcher registered in the
 * constructor (androidx's ActivityResultCallback, here a Function1 of the parsed result) and the
 * splash screen's keep-on-screen condition. Their bodies are not in the code: the result is kept in
 * {@link #lastResult} and the splash is never held.
 * <p>
 * src/main/java/app/core/ResultCallback.java is another class under the same name (an uncalled
 * status listener); it stays on the left-out list.
 */
public final class ResultCallback implements Function1<Object, Unit> {
    /** The MainActivity that made it (typed as its BaseActivity while MainActivity is left out). */
    public final BaseActivity activity;
    public Object lastResult;

    public ResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /** The activity result, as the registry delivers it. */
    @Override
    public Unit invoke(Object result) {
        this.lastResult = result;
        return Unit.INSTANCE;
    }

    /** The splash screen's keep condition. */
    public boolean shouldKeepOnScreen() {
        return false;
    }
}
