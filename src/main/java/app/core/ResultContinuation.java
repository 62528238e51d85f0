/*
 * Suspension record for AnnouncementRepository.refreshGuarded, holding a mutex, start time, tag,
 * session and value across suspension points.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;

public final class ResultContinuation extends ContinuationImpl {
    public Object value;
    public final AnnouncementRepository owner;
    public Mutex session;
    public Long startTime;
    public String tag;
    public Object result;
    public int label;
    public Session2 owner2;

    public ResultContinuation(AnnouncementRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Each resume stores the value, sets the sign bit of label without changing its other
        // bits, and calls refreshGuarded again with null and false arguments and this
        // continuation.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshGuarded(null, null, null, false, this);
    }
}
