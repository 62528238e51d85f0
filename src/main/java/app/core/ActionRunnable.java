/*
 * Packages a one-argument function and its string argument as a no-argument action. Calling now()
 * applies the function to the stored value and returns the unit marker.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class ActionRunnable implements Clock3 {
    public final int kind;
    public final Function1 action;
    public final String value;

    public ActionRunnable(Function1 action, String value, int kind) {
        this.kind = kind;
        this.action = action;
        this.value = value;
    }

    @Override
    public final Object now() {
        // Both branches make the same call, so every kind value gives the same result.
        switch (kind) {
            case 0:
                {
                    action.invoke(value);
                    return UnitMarker.INSTANCE;
                }
            default:
                {
                    action.invoke(value);
                    return UnitMarker.INSTANCE;
                }
        }
    }
}
