/*
 * Builds a saveable state's first value by kind: kind 2 returns a new mutable state holding null,
 * and other kinds throw. run calls invoke and drops its result.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/** Saveable-state initializers, by kind: 2 the sheet's selected key, a state that starts empty (nothing selected). */
public final class StateInitializers implements Function0, Runnable {
    public final int kind;

    public StateInitializers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            // A fresh state on every call, so no two callers share one.
            return Flows.mutableStateOf(null);
        }
        throw new IllegalStateException("no initializer of kind " + kind);
    }

    @Override
    public void run() {
        invoke();
    }
}
