/*
 * Handles the network requirement of queued work. hasConstraint reports whether a work spec
 * carries a network request, and track turns constraint changes into a flow backed by a callback
 * channel. The synchronous check is refused for specs that carry such a request.
 */
package app.core;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import android.net.ConnectivityManager;

public final class NetworkConstraintController implements WorkConstraintController {

    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final boolean isCurrentlyConstrained(WorkSpecEntry workSpec) {
        // Throws for any spec that has a network request, so those specs must go through track.
        // Specs without one return false.
        if (hasConstraint(workSpec)) {
            throw new IllegalStateException("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
        }
        return false;
    }

    @Override
    public final CallbackChannelFlow track(WorkConstraints constraints) {
        Intrinsics.checkNotNullParameter(constraints, "constraints");
        ConstraintFlowBlock block = new ConstraintFlowBlock(constraints, this, null);
        // Each call wraps a new ConstraintFlowBlock. With SUSPEND, senders wait while the buffer
        // is full instead of dropping values.
        return new CallbackChannelFlow(block, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }

    @Override
    public final boolean hasConstraint(WorkSpecEntry workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        // Only whether a request is present counts, not what it contains.
        return workSpec.constraints.requiredNetwork.request != null;
    }
}
