package app.core;

/**
 * Holds the suspended state of FetchHelper.fetch so the call can resume where it left off.
 */
public final class FetchContinuation extends Continuation3 {
    public ConfigHolder2 config;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks label as a resumption, so fetch continues from its saved state and
        // does not start over.
        this.label |= Integer.MIN_VALUE;
        return FetchHelper.fetch(null, null, this);
    }

    public FetchContinuation(Continuation2 continuation2) {
        super(continuation2);
    }
}
