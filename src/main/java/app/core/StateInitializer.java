/*
 * Coroutine body that lazily sets up a ServiceController's spec. If spec is still null, it creates
 * a SpecKind, launches a StateEmitter in the controller's scope when a source is present, and then
 * stores the SpecKind. invoke builds a fresh instance, runs it at once and always returns
 * UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.core.Ry;

public final class StateInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceController target;

    public StateInitializer(final ServiceController target, final Continuation continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new StateInitializer(this.target, continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object obj) {
        ((StateInitializer) this.create((Ry) coroutineScope, (Continuation) obj)).invokeSuspend(UnitMarker.INSTANCE);
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        final ServiceController target = this.target;
        // Once spec is set, later runs skip all setup.
        if (target.spec == null) {
            final SpecKind spec = new SpecKind();
            final ItemSource source = target.source;
            if (source != null) {
                // launch does not wait, so the emitter may still be starting when spec is assigned
                // below.
                BuildersKt.launch(target.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateEmitter(source, spec, null));
            }
            // spec is assigned even when source is null, so a controller without a source still
            // gets a SpecKind, but no emitter is started for it.
            target.spec = spec;
        }
        return UnitMarker.INSTANCE;
    }
}
