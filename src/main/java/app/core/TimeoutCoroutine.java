/*
 * Coroutine that can time out: run is a Runnable that cancels the delegate's pending future and
 * fails this coroutine with a TimeoutFailure naming the limit. describe extends the base
 * description with the limit.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutCoroutine extends ScopedCoroutineBase implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, ContinuationImpl continuation) {
        // The base class receives the continuation and the continuation's own context.
        super(continuation, continuation.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String describe() {
        // For a 500 ms limit, the base description gets "(timeMillis=500)" appended.
        return super.describe() + "(timeMillis=" + timeMillis + ")";
    }

    @Override
    public final void run() {
        // The delegate future is cancelled before the failure, so it does not fire after the
        // timeout.
        DelayUtils.cancelFuture(delegate);
        StringBuilder builder = new StringBuilder("Timed out waiting for ");
        long millis = timeMillis;
        String s = MiscUtils.appendLongAndString(millis, " ms", builder);
        // The failure message is built from "Timed out waiting for ", the limit and " ms", and the
        // failure refers back to this coroutine.
        completeExceptionally(new TimeoutFailure(s, this));
    }
}
