/*
 * Maps a kind number to one write on a ValueSetter, so a single class serves five dialog and menu
 * handlers.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Home's no-argument handlers that set one remembered state, by kind: 18 opens the pairing dialog (and the
 * announcements sheet), 19 dismisses the error dialog (clears the payload), 20 closes the pairing dialog (and the
 * announcements sheet), 21 opens the routing-mode menu, 22 closes it.
 */
public final class FlowBuilder implements Clock3, Function0 {
    public final int kind;
    public final ValueSetter state;

    public FlowBuilder(int kind, ValueSetter state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // Only kinds 18 to 22 are handled. Any other kind is accepted by the constructor and fails
        // only when invoked.
        switch (kind) {
            case 18:
            case 21:
                state.setValue(Boolean.TRUE);
                break;
            case 19:
                state.setValue(null);
                break;
            case 20:
            case 22:
                state.setValue(Boolean.FALSE);
                break;
            default:
                throw new IllegalStateException("no handler of kind " + kind);
        }
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object now() {
        // now() answers exactly what invoke() does, so a call through either interface makes the
        // same write.
        return invoke();
    }
}
