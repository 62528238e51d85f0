/*
 * Coroutine body that reloads a tunnel generation from the owner's ensureReachable result for the
 * captured host state. When the state is null it does nothing. invoke builds a fresh instance with
 * the given continuation and runs it in place.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheKey hostState;
    public final TunnelManager owner;

    public UpdateCoroutine(CacheKey hostState, TunnelManager owner, Continuation completion) {
        super(2, completion);
        this.hostState = hostState;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each start gets its own instance with the same captured values, so the state machine is
        // never shared between runs.
        return new UpdateCoroutine(this.hostState, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UpdateCoroutine coroutine = (UpdateCoroutine)create(((CoroutineScope)object), ((Continuation)object2));
        UnitMarker unit = UnitMarker.INSTANCE;
        // The body has no suspension points, so invoke runs it to completion and returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        CacheKey hostState = this.hostState;
        if(hostState != null) {
            TunnelManager owner = this.owner;
            // The reachability result is evaluated first and then handed to loadTunnelGeneration
            // together with the owner.
            TunnelManager.loadTunnelGeneration(owner, owner.ensureReachable.evaluate(hostState));
        }
        return UnitMarker.INSTANCE;
    }
}
