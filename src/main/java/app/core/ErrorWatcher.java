/*
 * A coroutine effect body that, every time it runs, sets the held error state to null and returns
 * UnitMarker without suspending.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Home's effect keyed on the trial start the screen was given: when that changes, an error the dialog
 * still shows is from before it, so the dialog closes.
 */
public final class ErrorWatcher implements Function2 {
    public final ValueSetter errorState;
    public final Continuation completion;

    public ErrorWatcher(ValueSetter errorState, Continuation completion) {
        this.errorState = errorState;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The write is unconditional, and invoke compares no keys, so every run clears whatever
        // error is currently set.
        errorState.setValue(null);
        return UnitMarker.INSTANCE;
    }
}
