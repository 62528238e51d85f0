/*
 * Wraps a SuspendMarker context as a scope, returns it from getState, and shows it in toString as
 * "CoroutineScope(coroutineContext=…)".
 */
package app.core;

public final class CoroutineScope2 implements CoroutineScope {
    public final SuspendMarker context;

    public CoroutineScope2(SuspendMarker context) {
        this.context = context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }

    @Override
    public final SuspendMarker getState() {
        return this.context;
    }
}
