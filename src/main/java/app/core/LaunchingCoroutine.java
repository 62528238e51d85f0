package app.core;

/**
 * Suspend lambda that launches two child jobs in the scope it is started with.
 */
public final class LaunchingCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public Object scope;
    public final Handler2 handler;
    public final RequestOptions options;
    public final Event event;
    public final Source source;

    public LaunchingCoroutine(Source source, Event event, RequestOptions options, Handler2 handler, Continuation2 continuation) {
        super(2, continuation);
        this.handler = handler;
        this.options = options;
        this.event = event;
        this.source = source;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        RequestOptions options = this.options;
        Handler2 handler = this.handler;
        Event event = this.event;
        // Each call gets a fresh instance holding the same captured values, so the scope field is
        // never shared between runs.
        LaunchingCoroutine coroutine = new LaunchingCoroutine(source, event, options, handler, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        return ((LaunchingCoroutine) create((CoroutineScopeHandle) scopeArg, (Continuation2) continuation)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the resumed result before any job is launched.
        ResultSupport.throwOnFailure(result);
        CoroutineScopeHandle launchScope = (CoroutineScopeHandle) this.scope;
        // The bring-into-view job is started first. Neither job is awaited, and the second
        // launch's result is returned.
        KotlinSupport.launch(launchScope, null, null, new BringIntoViewTask(source, event, options, null), 3);
        Handler2 handler = this.handler;
        return KotlinSupport.launch(launchScope, null, null, new ProbeDispatch(source, handler, null), 3);
    }
}
