/*
 * Holds the suspended state of Broadcast.announce: the request, the resumed result and the label
 * bits. When resumed, it re-enters announce with itself as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalsavik.aegissole.core.residential.net.AnnounceRequest;

public final class AnnounceContinuation2 extends ContinuationImpl {
    public AnnounceRequest request;
    public Object result;
    public int labelBits;
    public final Broadcast owner;

    public AnnounceContinuation2(Broadcast broadcast, Continuation parent) {
        super(parent);
        this.owner = broadcast;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Under Kotlin's suspend state-machine convention, setting the sign bit of the label marks
        // this continuation as being resumed rather than freshly created.
        this.labelBits |= Integer.MIN_VALUE;

        return owner.announce(
                null,
                null,
                null,
                null,
                this
        );
    }
}
