/*
 * One class with two constructors serving two roles. The first fills state, onToggle and onTap for
 * use as a Function1; the second fills editor and shown for use as a Clock3 or Action. The other
 * role's fields stay null, so each entry point may only be called on an instance built by its own
 * constructor.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/**
 * The connect switch's value change (kind 1): the state it was built with decides what a tap does. While
 * connected it disconnects (onTap); otherwise it connects (onToggle). Built with an editor (ScreenLambda kind 10),
 * it is an editor dialog's action: the editor applies, and the dialog closes.
 */
public final class ToggleAction implements Function1, Clock3, Action {
    public final ConnectionState state;
    public final Clock3 onToggle;
    public final Clock3 onTap;
    public final int kind;
    public final ValueEditor editor;
    public final MutableState shown;

    public ToggleAction(ConnectionState state, Clock3 onToggle, Clock3 onTap, int kind) {
        this.state = state;
        this.onToggle = onToggle;
        this.onTap = onTap;
        this.kind = kind;
        this.editor = null;
        this.shown = null;
    }

    public ToggleAction(int kind, ValueEditor editor, MutableState shown) {
        this.state = null;
        this.onToggle = null;
        this.onTap = null;
        this.kind = kind;
        this.editor = editor;
        this.shown = shown;
    }

    @Override
    public Object now() {
        // The editor applies before the dialog is hidden, so the change is made even though the
        // dialog closes in the same call.
        editor.apply();
        shown.setValue(Boolean.FALSE);
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object invoke(Object value) {
        // The value the switch passes in is ignored. The decision comes from the state captured
        // when the action was built, so the action must be rebuilt with each new state for taps to
        // follow it.
        if (state.isConnected()) {
            onTap.now();
        } else {
            onToggle.now();
        }
        return UnitMarker.INSTANCE;
    }
}
