/*
 * Holds suspension state for a coroutine call on the owning host; the fields keep values across
 * suspension, and resuming calls trySelectTunnel again with this continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class HostContinuation extends ContinuationImpl {

    public CoroutineOwner cursor;
    public PendingDownload state;
    public Mutex target;
    public Object result;
    public int label;
    public final CoroutineOwner host;

    public HostContinuation(CoroutineOwner coroutineOwner, ContinuationImpl continuation) {
        super(continuation);
        this.host = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the resumed call that it is continuing from a saved label
        // rather than starting fresh.
        this.label |= Integer.MIN_VALUE;

        return host.trySelectTunnel(null, this);
    }
}
