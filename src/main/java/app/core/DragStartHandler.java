/*
 * Acts as a suspend lambda that copies the expanded flag into startedExpanded when a drag begins.
 * It never suspends, so the copy happens within the invoke call.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The side sheet's onDragStarted: records whether the sheet was expanded when the drag began, which
 * the drag's end (ThresholdCheck) reads to pick its cut-off.
 */
public final class DragStartHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final ValueSetter expanded;
    public final ValueSetter startedExpanded;

    public DragStartHandler(ValueSetter expanded, ValueSetter startedExpanded, Continuation continuation) {
        super(3, continuation);
        this.expanded = expanded;
        this.startedExpanded = startedExpanded;
    }

    @Override
    public final Object invoke(Object scope, Object startPosition, Object completion) {
        // Each call builds a fresh instance bound to the given completion and runs its body
        // straight away, so separate drags share no coroutine state.
        return new DragStartHandler(this.expanded, this.startedExpanded, (Continuation) completion).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result passed in holds a failure, before any state is written.
        kotlin.ResultKt.throwOnFailure(result);
        this.startedExpanded.setValue(StateOps.isSet(this.expanded));
        return UnitMarker.INSTANCE;
    }
}
