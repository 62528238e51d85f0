/*
 * Sends START to the action and passes on the suspension marker, so the caller suspends with it;
 * any other outcome becomes Unit.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class StartCollector implements CommandFlow {
    @Override
    public final Object collect(SuspendAction suspendAction, Continuation continuation) {
        Object outcome = suspendAction.process(FlowCommand.START, continuation);
        return outcome == CoroutineState.COROUTINE_SUSPENDED ? outcome : UnitMarker.INSTANCE;
    }
}
