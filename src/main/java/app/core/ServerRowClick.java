/*
 * Turns a click on one server row into exactly one of two callbacks, chosen when the click is
 * invoked rather than when the handler is built.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

import kotlin.jvm.functions.Function1;

/**
 * A server row's click (CompositeAction case 9), given the locked message: a locked server passes
 * the message on (onLocked), any other server is selected (onSelect).
 */
public final class ServerRowClick implements SuspendFunction1 {
    private final ServerWithLatency row;
    private final Function1 onLocked;
    private final Function1 onSelect;

    public ServerRowClick(ServerWithLatency row, Function1 onLocked, Function1 onSelect, int kind) {
        this.row = row;
        this.onLocked = onLocked;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object lockedMessage) {
        ServerConfig server = row.server;
        if (server.locked) {
            onLocked.invoke(lockedMessage);
        } else {
            onSelect.invoke(server);
        }
        return UnitMarker.INSTANCE;
    }
}
