/*
 * A callback that writes to its state on now, by kind. Only kind 22 exists: it sets the state to
 * false and returns the Unit marker. Any other kind throws.
 */
package app.core;

/** A no-argument callback that writes a state; what it writes depends on kind. */
public final class StateCallback implements Clock3 {
    public final int kind;
    public final ValueSetter state;

    public StateCallback(int kind, ValueSetter state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            case 22:
                // The Telegram link sheet's close: the sheet-visible flag becomes false.
                this.state.setValue(Boolean.FALSE);
                return UnitMarker.INSTANCE;
            default:
                throw new IllegalStateException("StateCallback kind " + this.kind);
        }
    }
}
