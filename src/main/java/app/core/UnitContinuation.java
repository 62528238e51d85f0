/*
 * Two-argument suspend lambda whose body only rethrows a failed resume result. invoke always
 * returns Unit.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UnitContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create discards the Repository argument, so each invoke runs a fresh instance with no
        // captured state.
        UnitContinuation unitContinuation = (UnitContinuation) create((Repository) obj, (Continuation) obj2);
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        // The body's result is ignored and Unit is returned, since invokeSuspend can only return
        // Unit or throw.
        unitContinuation.invokeSuspend(unitMarker);
        return unitMarker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UnitContinuation(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return UnitMarker.INSTANCE;
    }

    public UnitContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }
}
