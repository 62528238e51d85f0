/*
 * Holds the suspended state of TunnelController.connect; its fields carry the request, controller,
 * servers and task between suspension points. On resume, invokeSuspend stores the result, sets the
 * sign bit of label, and re-enters connect with this same continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class TunnelConnectContinuation extends ContinuationImpl {
    public ConnectDraft request;
    public Object result;
    public TunnelController manager;
    public ConnectRequest state;
    public List servers;
    public Clock3 task;
    public final TunnelController owner;
    public int label;

    public TunnelConnectContinuation(TunnelController chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TunnelController.connect(this.owner, null, this);
    }
}
