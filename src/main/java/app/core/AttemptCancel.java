package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** Cancels a relay attempt another relay has outrun: it is marked cancelled and its task interrupted. */
public final class AttemptCancel implements Clock3 {
    public final AtomicBoolean cancelled;
    public final AtomicReference<ConsentMarker> result;
    public final Future future;

    public AttemptCancel(AtomicBoolean cancelled, AtomicReference<ConsentMarker> result, Future future) {
        this.cancelled = cancelled;
        this.result = result;
        this.future = future;
    }

    @Override
    public Object now() {
        cancelled.set(true);
        future.cancel(true);
        return Unit.INSTANCE;
    }
}
