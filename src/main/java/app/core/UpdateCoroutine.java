package app.core;

public final class UpdateCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final CacheKey hostState;
    public final TunnelManager owner;

    public UpdateCoroutine(CacheKey hostState, TunnelManager owner, Continuation2 completion) {
        super(2, completion);
        this.hostState = hostState;
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation) {
        return new UpdateCoroutine(this.hostState, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UpdateCoroutine coroutine = (UpdateCoroutine)create(((ScopeRef)object), ((Continuation2)object2));
        UnitMarker unit = UnitMarker.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        CacheKey hostState = this.hostState;
        if(hostState != null) {
            TunnelManager owner = this.owner;
            TunnelManager.loadTunnelGeneration(owner, owner.ensureReachable.evaluate(hostState));
        }
        return UnitMarker.INSTANCE;
    }
}
