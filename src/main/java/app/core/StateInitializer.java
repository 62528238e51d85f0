package app.core;

import app.core.AY;
import app.core.Ry;
import app.core.uk0;
import app.core.vP0;

public final class StateInitializer extends vP0 implements SuspendFunction2 {
    public final ServiceController target;

    public StateInitializer(final ServiceController target, final Continuation2 continuation) {
        this.target = target;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(final Object o, final Continuation2 continuation) {
        return new StateInitializer(this.target, continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object obj) {
        ((StateInitializer) this.create((Ry) coroutineScope, (Continuation2) obj)).invokeSuspend(UnitMarker.INSTANCE);
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        uk0.J(o);
        final ServiceController target = this.target;
        if (target.spec == null) {
            final SpecKind spec = new SpecKind();
            final ItemSource source = target.source;
            if (source != null) {
                AY.P(target.scope(), null, null, new StateEmitter(source, spec, null), 3);
            }
            target.spec = spec;
        }
        return UnitMarker.INSTANCE;
    }
}
