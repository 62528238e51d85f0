/*
 * A hand-written suspend lambda that loops forever: each pass suspends in delay(1000) and then
 * writes System.currentTimeMillis() into now. label records that a delay is pending, so on
 * resumption invokeSuspend first makes the write the suspended pass still owed and then goes back
 * into the loop. The loop ends only by cancellation: delay's failure arrives as the result, and
 * throwOnFailure rethrows it before anything is written.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The trial banner's countdown clock: every second it sets now to the wall clock, until cancelled. */
public final class TickerEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ValueSetter now;

    public TickerEffect(ValueSetter now, Continuation completion) {
        super(2, completion);
        this.now = now;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance with label 0, so two launches never share a resume
        // point.
        return new TickerEffect(now, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((TickerEffect) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    private int label;

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 1) {
            now.setValue(System.currentTimeMillis());
        }
        while (true) {
            label = 1;
            if (kotlinx.coroutines.DelayKt.delay(1000L, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            now.setValue(System.currentTimeMillis());
        }
    }
}
