package app.core;

/**
 * Stand-in for two lambdas in MainActivity that the shrinker merged into one class, both created as
 * {@code new ResultCallback(this)}: the callback of the activity-result launcher registered in the
 * constructor (androidx's ActivityResultCallback, {@link A70}) and the
 * splash screen's keep-on-screen condition. Their bodies are not in the code: the result is kept in
 * {@link #lastResult} and the splash is never held.
 * <p>
 * src/main/java/app/core/ResultCallback.java is another class under the same name (an uncalled
 * status listener); it stays on the left-out list.
 */
public final class ResultCallback implements A70 {
    /** The MainActivity that made it (typed as its BaseActivity while MainActivity is left out). */
    public final BaseActivity activity;
    public Object lastResult;

    public ResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /** The activity result, as the registry delivers it. */
    @Override
    public void a(Object result) {
        this.lastResult = result;
    }

    /** The splash screen's keep condition. */
    public boolean shouldKeepOnScreen() {
        return false;
    }
}
