/*
 * Runs as a coroutine body that empties the SessionAuthenticator's cache and in-flight
 * collections. It has no suspension point, so each run finishes in a single step.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearCachesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SessionAuthenticator owner;

    public ClearCachesTask(SessionAuthenticator owner, Continuation continuation2) {
        super(2, continuation2);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation2) {
        // Each launch gets a fresh task bound to the same owner, as SuspendLambda requires.
        return new ClearCachesTask(this.owner, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new task and runs its body directly with Unit, instead of resuming
        // through the coroutine machinery, and then returns Unit.
        ClearCachesTask task = (ClearCachesTask) create((CoroutineScope) scope, (Continuation) continuation);
        UnitMarker unit = UnitMarker.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed value carries a failure, it is rethrown before any state is cleared.
        ResultKt.throwOnFailure(result);
        SessionAuthenticator sessionAuthenticator = this.owner;
        sessionAuthenticator.cache.clear();
        sessionAuthenticator.inFlight.clear();
        return UnitMarker.INSTANCE;
    }
}
