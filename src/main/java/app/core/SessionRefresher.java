/*
 * Suspend lambda of arity two that refreshes the captured RefreshTarget once and finishes with
 * UnitMarker. invoke builds a fresh copy bound to the given continuation and runs its body
 * directly. The body never suspends.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SessionRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RefreshTarget refreshTarget;

    public SessionRefresher(RefreshTarget target, Continuation completion) {
        super(2, completion);
        refreshTarget = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SessionRefresher refresher = new SessionRefresher(refreshTarget, completion);
        return refresher;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument must be a ScopeContext, or the cast throws.
        SessionRefresher q = (SessionRefresher) create((ScopeContext) first, (Continuation) second);
        UnitMarker a1 = UnitMarker.INSTANCE;
        // UnitMarker is passed in as the resume value and also returned, whatever invokeSuspend
        // yields.
        q.invokeSuspend(a1);
        return a1;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any refresh happens.
        kotlin.ResultKt.throwOnFailure(result);
        refreshTarget.refresh();
        return UnitMarker.INSTANCE;
    }
}
