/*
 * Publishes each value a flow emits into the controller's server list state. create copies the
 * emitted ranking onto a new instance, and invokeSuspend writes it without suspending, so each
 * emission's update finishes inside a single call.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.RoutingController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * RoutingController's onEach action: publishes each fresh ranking from the routing combine to
 * the controller's server list state.
 */
public final class RoutingUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoutingController controller;
    public Object ranking;

    public RoutingUpdateAction(RoutingController controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RoutingUpdateAction action = new RoutingUpdateAction(this.controller, continuation);
        // The ranking travels on the new instance, so a later emission cannot overwrite the value
        // an earlier one is still writing.
        action.ranking = value;
        return action;
    }

    @Override
    public final Object invoke(Object ranking, Object continuation) {
        return ((RoutingUpdateAction) create(ranking, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The whole ranking becomes the state's value exactly as it arrived, with no filtering
        // here.
        this.controller.serverListState.setValue(this.ranking);
        return Unit.INSTANCE;
    }
}
