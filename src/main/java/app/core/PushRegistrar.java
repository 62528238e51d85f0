package app.core;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The app's push hub (MainActivity's pushRegistrar). events carries the push events that the open
 * activity handles: each is the launch intent its notification would open (see DashboardEventHandler).
 */
public final class PushRegistrar {
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
}
