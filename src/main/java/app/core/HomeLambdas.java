package app.core;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

/**
 * Home's one-argument lambdas that capture, by kind: 6 the lifecycle effect (first the LifecycleOwner,
 * second the view model: each resume asks the view model to refresh, until disposed), 7 the VPN consent's
 * result (first the pending connect request's id, second the view model: the answer goes to that request,
 * then the id is cleared). Home's lambdas without captures are MultiLambda's kinds 5, 6 and 7.
 */
public final class HomeLambdas implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public HomeLambdas(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind == 6) {
            LifecycleOwner owner = (LifecycleOwner) first;
            VpnViewModel viewModel = (VpnViewModel) second;
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.onRefreshRequested();
                }
            };
            owner.getLifecycle().addObserver(observer);
            return new Disposal(owner, observer);
        }
        if (kind == 7) {
            ResultContract.Result result = (ResultContract.Result) arg;
            ValueSetter pendingConnect = (ValueSetter) first;
            Long requestId = (Long) pendingConnect.getValue();
            if (requestId != null) {
                ((VpnViewModel) second).onVpnPermissionResult(requestId, result.resultCode == Activity.RESULT_OK);
            }
            // Cleared even when already empty, so a later result never answers a stale request.
            pendingConnect.setValue(null);
            return UnitMarker.INSTANCE;
        }
        throw new IllegalStateException("no lambda of kind " + kind);
    }

    /** The lifecycle effect's result: disposing it removes the observer. */
    public static final class Disposal {
        final LifecycleOwner owner;
        final LifecycleEventObserver observer;

        Disposal(LifecycleOwner owner, LifecycleEventObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        public void dispose() {
            owner.getLifecycle().removeObserver(observer);
        }
    }
}
