package app.core;

public final class UnitContinuation extends SuspendLambda implements TwoArgFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body does nothing but check the resume result, so Unit is returned directly.
        UnitContinuation unitContinuation = (UnitContinuation) create((Repository) obj, (Continuation2) obj2);
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        unitContinuation.invokeSuspend(unitMarker);
        return unitMarker;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new UnitContinuation(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        return UnitMarker.INSTANCE;
    }

    public UnitContinuation(int i, Continuation2 continuation) {
        super(i, continuation);
    }
}
