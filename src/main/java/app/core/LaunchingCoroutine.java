/*
 * Coroutine body that, when run in a scope, starts two sibling coroutines in that scope. One runs
 * BringIntoViewTask with the source, event and options, and the other runs ProbeDispatch with the
 * source and handler. Both use an empty extra context and default start, so they run side by side
 * and neither waits for the other. The result is the Job of the second launch.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LaunchingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create sets this from the value it is given, and invokeSuspend reads it as the scope to
     * launch into.
     */
    public Object scope;
    public final Handler2 handler;
    public final RequestOptions options;
    public final Event event;
    public final Source source;

    public LaunchingCoroutine(Source source, Event event, RequestOptions options, Handler2 handler, Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.options = options;
        this.event = event;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RequestOptions options = this.options;
        Handler2 handler = this.handler;
        Event event = this.event;
        // Each run gets a fresh instance, so the captured scope is not shared between invocations.
        LaunchingCoroutine coroutine = new LaunchingCoroutine(source, event, options, handler, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        return ((LaunchingCoroutine) create((CoroutineScopeHandle) scopeArg, (Continuation) continuation)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScopeHandle launchScope = (CoroutineScopeHandle) this.scope;
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BringIntoViewTask(source, event, options, null));
        Handler2 handler = this.handler;
        return BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProbeDispatch(source, handler, null));
    }
}
