/*
 * Closes a dropdown menu and then runs the chosen item's action. It fits the Clock3 callback type
 * that menu items accept.
 */
package app.core;

/**
 * A dropdown menu item's click: closes the menu (its open flag set to false), then runs the item's
 * action. Kinds 3 (the first item) and 4 (the second) do the same.
 */
public final class DismissingAction implements Clock3 {
    public final Clock3 action;
    public final ValueSetter menuState;
    public final int kind;

    public DismissingAction(Clock3 action, ValueSetter menuState, int kind) {
        this.action = action;
        this.menuState = menuState;
        this.kind = kind;
    }

    @Override
    public final Object now() {
        // The menu is closed first, so it is already closed when the action runs, even if that
        // action throws.
        this.menuState.setValue(Boolean.FALSE);
        this.action.now();
        return UnitMarker.INSTANCE;
    }
}
