/*
 * Runs one consent refresh as a coroutine body: invokeSuspend calls update() on the stored Beacon
 * and completes with UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConsentSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Beacon consent;

    public ConsentSyncAction(Beacon beacon, Continuation continuation2) {
        super(2, continuation2);
        this.consent = beacon;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the same Beacon into a new instance bound to the given completion, so each start
        // has its own coroutine state.
        return new ConsentSyncAction(this.consent, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Casts p1 to ScopeHandle, which throws ClassCastException for any other type, builds a
        // fresh instance through create, and starts it with UnitMarker.INSTANCE.
        return ((ConsentSyncAction) create((ScopeHandle) p1, (Continuation) p2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before update() is reached.
        ResultKt.throwOnFailure(result);
        Beacon b = this.consent;
        b.update();
        return UnitMarker.INSTANCE;
    }
}
