/*
 * Resumption object for UpdateCoordinator.acknowledgeTunnelRelease: on resume it stores the
 * result, sets the sign bit of label and re-enters that method with null, 0L and itself, returning
 * whatever it returns.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProfileSyncContinuation extends ContinuationImpl {
    public long J$0;
    public UpdateCoordinator L$0;
    public PendingRelease L$1;
    public ReleaseMutex L$2;
    public int label;
    public Object result;
    public final UpdateCoordinator coordinator;

    public ProfileSyncContinuation(UpdateCoordinator $receiver, Continuation $completion) {
        super($completion);
        this.coordinator = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return UpdateCoordinator.acknowledgeTunnelRelease(this.coordinator, null, 0L, this);
    }
}
