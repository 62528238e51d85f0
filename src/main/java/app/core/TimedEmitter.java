/*
 * A suspend lambda that, when run, calls put(flow, timeout) on the CollectorScope it is invoked
 * with. invoke follows the usual coroutine lambda pattern: create makes a fresh copy bound to the
 * scope and continuation, and invokeSuspend on that copy runs to the end without suspending and
 * returns the unit marker.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.core.DR;

public final class TimedEmitter extends SuspendLambda implements DR {
    public Object value;
    public final FlowSource flow;
    public final Long timeout;

    public TimedEmitter(FlowSource flow, Long timeout, Continuation continuation) {
        // Arity 2: the receiver scope and the continuation.
        super(2, continuation);
        this.flow = flow;
        this.timeout = timeout;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlowSource flow = this.flow;
        Long timeout = this.timeout;
        TimedEmitter timedEmitter = new TimedEmitter(flow, timeout, continuation);
        // The scope is kept in value so invokeSuspend can read it. Each call binds a new copy,
        // which leaves this instance unbound.
        timedEmitter.value = obj;
        return timedEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TimedEmitter timedEmitter = (TimedEmitter) create((CollectorScope) obj, (Continuation) obj2);
        UnitMarker unit = UnitMarker.INSTANCE;
        timedEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure; invoke always passes the unit marker, so
        // this check passes there.
        kotlin.ResultKt.throwOnFailure(obj);
        CollectorScope collectorScope = (CollectorScope) this.value;
        Long timeout = this.timeout;
        collectorScope.put(this.flow, timeout);
        return UnitMarker.INSTANCE;
    }
}
