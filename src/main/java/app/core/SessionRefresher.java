package app.core;

/**
 * Coroutine body that calls refresh once on the target and completes.
 */
public final class SessionRefresher extends SuspendLambdaBase implements Callable2 {
    public final RefreshTarget refreshTarget;

    public SessionRefresher(RefreshTarget target, Continuation2 completion) {
        super(2, completion);
        refreshTarget = target;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        SessionRefresher refresher = new SessionRefresher(refreshTarget, completion);
        return refresher;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each call builds a new instance, so runs never share continuation state.
        SessionRefresher q = (SessionRefresher) create((ScopeContext) first, (Continuation2) second);
        UnitMarker a1 = UnitMarker.INSTANCE;
        q.invokeSuspend(a1);
        return a1;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed prior result is rethrown before the target is refreshed.
        ResultChecks.throwOnFailure(result);
        refreshTarget.refresh();
        return UnitMarker.INSTANCE;
    }
}
