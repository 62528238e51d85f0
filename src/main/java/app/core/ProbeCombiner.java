/*
 * A suspend lambda that takes three values and a continuation. invoke copies the three latest
 * values into a fresh instance and runs invokeSuspend at once, which packs them into a Triple.
 * Nothing suspends, so each call returns the Triple itself. The values pass through untyped and
 * are not inspected.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * The combine step over the latency probe's three states (latencies, health scores, path
 * quality): each change yields one triple of the latest maps, so RoutingController's outer
 * combine sees a single probe source.
 */
public final class ProbeCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public Object latencies;
    public Object healthScores;
    public Object pathQuality;

    public ProbeCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object latencies, Object healthScores, Object pathQuality, Object continuation) {
        // A new instance per call keeps the fields of separate combine calls apart; the instance
        // invoke is called on only serves to create these.
        ProbeCombiner step = new ProbeCombiner(4, (Continuation) continuation);
        step.latencies = latencies;
        step.healthScores = healthScores;
        step.pathQuality = pathQuality;
        return step.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in the incoming result is rethrown here; a normal resume value passes
        // on.
        ResultKt.throwOnFailure(result);
        return new Triple(this.latencies, this.healthScores, this.pathQuality);
    }
}
