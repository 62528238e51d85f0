/*
 * Suspend lambda that starts two child coroutines in the scope it is given, one collecting key
 * state and one collecting status, both against the same repository holder. create copies the
 * captured holder and flows into a fresh instance bound to the scope. invoke builds that instance
 * and runs its body once, and the body returns as soon as both launches return, without waiting
 * for the collectors.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KeyStateFlow keys;
    public final StatusFlow status;
    public final RepositoryHolder repository;
    public Object scope;
    public LaunchCoroutine(RepositoryHolder repositoryHolder, KeyStateFlow keyState, StatusFlow statusFlow, Continuation continuation) {
        super(2, continuation);
        this.repository = repositoryHolder;
        this.keys = keyState;
        this.status = statusFlow;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        LaunchCoroutine launchCoroutine = new LaunchCoroutine(this.repository, this.keys, this.status, continuation);
        launchCoroutine.scope = object;
        return launchCoroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        LaunchCoroutine coroutine = (LaunchCoroutine) this.create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows when this coroutine was resumed with a failure rather than a value.
        ResultKt.throwOnFailure(object);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // UNDISPATCHED runs each collector on the current thread up to its first suspension before
        // launch returns, so the key collector is already running before the status collector is
        // even created.
        CoroutineStart start = CoroutineStart.UNDISPATCHED;
        RepositoryHolder repositoryHolder = this.repository;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, start, new KeyCollector(repositoryHolder, this.keys, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, start, new StatusCollector(repositoryHolder, this.status, null));
        return Unit.INSTANCE;
    }
}
