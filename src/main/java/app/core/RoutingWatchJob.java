/*
 * Calls the controller's clearStaleFailures right away and then after each 60-second delay, for as
 * long as the coroutine is not cancelled. There is no label, because every entry runs the same
 * loop.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.RoutingController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * RoutingController's watch job: once a minute, for as long as the controller's scope lives, it
 * lets clearStaleFailures age out the failed-server set after a 30-minute healthy stretch on the
 * locked server.
 */
public final class RoutingWatchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoutingController controller;

    public RoutingWatchJob(RoutingController controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RoutingWatchJob(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoutingWatchJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Entered first with Unit and then once after each delay: check, then wait again.
        ResultKt.throwOnFailure(result);
        while (true) {
            this.controller.clearStaleFailures();
            // 60000 ms is one minute; cancellation during the wait resumes this method with a
            // failure, which throwOnFailure rethrows, ending the job.
            Object waited = DelayKt.delay(60000L, this);
            // When the delay suspends, the method returns here and is entered again at its top
            // once the minute is up.
            if (waited == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return waited;
            }
        }
    }
}
