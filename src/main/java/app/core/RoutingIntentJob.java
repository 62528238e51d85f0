/*
 * Collects the intent-key flow into a RoutingIntentCollector as one suspending coroutine body.
 * Label 0 is the first entry, which starts the collection, and label 1 is the resume after it
 * suspended, which only checks the result. collect returns only when the flow completes or fails,
 * so the job stays inside that call for the flow's whole life.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.intent.RoutingIntentCollector;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * RoutingController's intent collection, started with the controller: for as long as its scope
 * lives, every intent key the intent settings give (IntentClassifier.intentKeys) goes to a
 * RoutingIntentCollector, which switches the active routing intent.
 */
public final class RoutingIntentJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoutingController controller;
    public int label;

    public RoutingIntentJob(RoutingController controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RoutingIntentJob(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoutingIntentJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            // Set before collecting, so the resume after suspension does not start a second
            // collection.
            this.label = 1;
            // Keys reach the collector one at a time in emission order; a single collector is
            // built per run.
            Object outcome = this.controller.intentSettings.getIntentKeys().collect(new RoutingIntentCollector(this.controller), this);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
        } else {
            // A failed collection is rethrown here, and normal completion returns Unit.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
