/*
 * A coroutine body that collects the view model's event flow for as long as it runs and turns each
 * event into a side effect on the screen. create copies the captured callbacks into a fresh
 * instance for each start, invoke starts that instance, and invokeSuspend is the two-state machine
 * driven by label.
 */
package app.core;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Home's effect that does what the view model asks (its event flow, collected while Home is shown):
 * RequestVpnPermission keeps the request's id as the pending connect and launches the system's VPN consent
 * (its answer comes back through LambdaAdapter 7); ShowError opens the error dialog with its payload;
 * ChooseRouting opens the routing choice (onRoutingMode); OpenPaywall opens the paywall (onDisconnectClick, the route's
 * paywall callback).
 */
public final class ServiceLaunchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VpnViewModel viewModel;
    public final ResultLauncher launcher;
    public final Clock3 onDisconnectClick;
    public final Context context;
    public final Clock3 onRoutingMode;
    public final ValueSetter pendingConnect;
    public final ValueSetter errorState;
    private int label;

    public ServiceLaunchContinuation(VpnViewModel viewModel, ResultLauncher launcher, Clock3 onDisconnectClick,
            Context context, Clock3 onRoutingMode, ValueSetter pendingConnect, ValueSetter errorState,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.launcher = launcher;
        this.onDisconnectClick = onDisconnectClick;
        this.context = context;
        this.onRoutingMode = onRoutingMode;
        this.pendingConnect = pendingConnect;
        this.errorState = errorState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ServiceLaunchContinuation(viewModel, launcher, onDisconnectClick, context, onRoutingMode,
                pendingConnect, errorState, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each call builds a new instance through create, so label starts at 0 and a fresh
        // collection begins.
        return ((ServiceLaunchContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // label 0 is the first run. It is set to 1 before collecting, so when the coroutine
        // resumes after suspending it skips straight to returning Unit instead of collecting
        // again.
        if (label == 0) {
            label = 1;
            FlowCollector collector = (event, continuation) -> {
                handle((VpnEvent) event);
                return Unit.INSTANCE;
            };
            Object collected = viewModel.getEventFlow().collect(collector, this);
            // If collect suspends, the marker goes back to the caller and the coroutine is later
            // resumed through this continuation.
            if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return collected;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * An event of any other type matches none of the branches and is ignored.
     */
    void handle(VpnEvent event) {
        if (event instanceof VpnEvent.RequestVpnPermission) {
            VpnEvent.RequestVpnPermission request = (VpnEvent.RequestVpnPermission) event;
            // The request id is stored before the consent screen is launched, so it is already in
            // place when the answer arrives.
            pendingConnect.setValue(request.getRequestId());
            launcher.launch(request.getIntent());
        } else if (event instanceof VpnEvent.ShowError) {
            errorState.setValue(((VpnEvent.ShowError) event).getPayload());
        } else if (event instanceof VpnEvent.ChooseRouting) {
            onRoutingMode.now();
        } else if (event instanceof VpnEvent.OpenPaywall) {
            onDisconnectClick.now();
        }
    }
}
