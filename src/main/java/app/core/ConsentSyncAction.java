package app.core;

/**
 * A two-argument suspend lambda that runs the consent update once when it is launched.
 */
public final class ConsentSyncAction extends SuspendLambda implements SuspendFunction2 {
    public final Beacon consent;

    public ConsentSyncAction(Beacon beacon, Continuation2 continuation2) {
        super(2, continuation2);
        this.consent = beacon;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new ConsentSyncAction(this.consent, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A fresh copy is created for every invocation, so each run carries its own continuation.
        return ((ConsentSyncAction) create((ScopeHandle) p1, (Continuation2) p2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Beacon b = this.consent;
        b.update();
        return UnitMarker.INSTANCE;
    }
}
