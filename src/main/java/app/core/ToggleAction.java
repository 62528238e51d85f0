package app.core;

import kotlin.jvm.functions.Function1;

/**
 * The connect switch's value change (kind 1): the state it was built with decides what a tap does. While
 * connected it disconnects (onTap); otherwise it connects (onToggle).
 */
public final class ToggleAction implements Function1 {
    public final ConnectionState state;
    public final Clock3 onToggle;
    public final Clock3 onTap;
    public final int kind;

    public ToggleAction(ConnectionState state, Clock3 onToggle, Clock3 onTap, int kind) {
        this.state = state;
        this.onToggle = onToggle;
        this.onTap = onTap;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (state.isConnected()) {
            onTap.now();
        } else {
            onToggle.now();
        }
        return UnitMarker.INSTANCE;
    }
}
