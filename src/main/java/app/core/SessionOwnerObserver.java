/*
 * Reacts to each SessionState it receives. When there is no session it resets the holder's
 * service. Otherwise it starts a SessionPrefetchTask tagged session_owner in the holder's scope
 * and returns without waiting for it. Each invocation works on a fresh instance that keeps the
 * received state in L$0.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SessionOwnerObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final FeatureSessionHolder owner;

    public SessionOwnerObserver(FeatureSessionHolder owner, CoroutineContinuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final CoroutineContinuation create(Object scope, CoroutineContinuation continuation) {
        // The first argument of invoke arrives here as scope and is kept in L$0. invokeSuspend
        // casts it to SessionState.
        SessionOwnerObserver noop = new SessionOwnerObserver(owner, continuation);
        noop.L$0 = scope;
        return noop;
    }

    @Override
    public final Object invoke(Object targetState, Object args) {
        return ((SessionOwnerObserver) create(targetState, (CoroutineContinuation) args)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        SessionState tunnelState = (SessionState) L$0;
        Session token = tunnelState.session;
        UnitMarker unit = UnitMarker.INSTANCE;
        FeatureSessionHolder holder = this.owner;
        // A null session only resets the service; no prefetch is launched.
        if (token == null) {
            holder.service.reset();
            return unit;
        }

        SessionPrefetchTask prefetch = new SessionPrefetchTask(true, holder, "session_owner", null);
        // With CoroutineStart.DEFAULT the prefetch is scheduled on the holder's scope, and this
        // lambda returns unit right away.
        BuildersKt.launch(holder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, prefetch);
        return unit;
    }
}
