/*
 * Keeps the resume state of SessionManager.getOrStartJob, with public slots for a manager, map,
 * key and mutex that nothing here sets; resuming re-enters that method with null arguments and
 * this object.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import java.util.Map;

public final class SuspendingContinuation2 extends ContinuationImpl {
    public SessionManager savedManager;
    public Object result;
    public Map map;
    public SessionKey key;
    public Mutex mutex;
    public int label;

    public final SessionManager sessionManager;

    public SuspendingContinuation2(SessionManager sessionManager, ContinuationImpl continuation) {
        super(continuation);
        this.sessionManager = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the label as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.sessionManager.getOrStartJob(null, null, this);
    }
}
