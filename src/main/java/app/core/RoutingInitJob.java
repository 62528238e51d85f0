/*
 * Runs CountryRoutingJob once as a coroutine body and finishes with Unit. It is a two-state
 * machine: label 0 is the first entry, which starts the country job, and label 1 is the resume
 * after that job suspended. create builds a new instance for each launch, so every run has its own
 * label.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.RoutingController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * RoutingController's init job, run again after a session reset (the next session may start on another
 * network): detects the user's country (CountryRoutingJob), which sets the preferred region the routing
 * scores penalise other regions by.
 */
public final class RoutingInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoutingController controller;
    public int label;

    public RoutingInitJob(RoutingController controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RoutingInitJob(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoutingInitJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            // label is set before the call so that, if the job suspends, the resume takes the else
            // branch instead of starting the job again.
            this.label = 1;
            Object outcome = CountryRoutingJobKt.CountryRoutingJob(this.controller, this);
            // Returning the suspended marker hands control back; when the country job completes,
            // invokeSuspend is entered again with its result.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        } else {
            // On resume only the result is checked: a failed country job is rethrown here, and a
            // successful one ends the job.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
