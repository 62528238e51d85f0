package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds a MutableStateFlow created with 0L and a read-only StateFlow view of that same flow, so
 * holders of stateFlow can observe it but not emit.
 */
public final class Sessions {
    public final MutableStateFlow state = StateFlowFactory.create(0L);
    public final StateFlow stateFlow = FlowKt.asStateFlow(state);
}
