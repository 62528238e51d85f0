/*
 * Carries a payload-free account-deleted signal from the interceptor to whoever is collecting,
 * through one shared flow. report never suspends, so it can be called on the thread of a network
 * call.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The account-deleted signal (ServiceFactory id 11), shared by the account-deleted interceptor, which
 * reports, and the session manager. Only collectors present at the report see it; a slow one has room
 * for one pending report.
 */
public final class AccountDeletedEvents {
    /**
     * With no replay, one buffer slot and DROP_OLDEST, tryEmit always succeeds. Reports that
     * arrive while a collector is busy merge into one pending report, and a report sent with no
     * collector is lost.
     */
    public final MutableSharedFlow<Unit> events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public AccountDeletedEvents() {
    }

    public void report() {
        this.events.tryEmit(Unit.INSTANCE);
    }
}
