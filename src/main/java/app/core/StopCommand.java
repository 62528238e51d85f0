/*
 * A one-argument suspend function that, when invoked, stops the captured bridge session through
 * ResidentialController's static stopBridge and completes with Unit without suspending.
 */
package app.core;

import kotlin.Unit;

/** The queued native stop of one bridge session. */
public final class StopCommand implements SuspendFunction1 {
    public final ResidentialController owner;
    public final ResidentialHandle session;

    public StopCommand(ResidentialController owner, ResidentialHandle session, Object continuation) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public Object invoke(Object continuation) {
        ResidentialController.stopBridge(session);
        return Unit.INSTANCE;
    }
}
