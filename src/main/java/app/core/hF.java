/*
 * Writes a dismissed value into its shown holder when invoked, choosing the value by kind.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A dialog's dismiss (SettingsScreen kinds 17 the language dialog, 18 the info dialog; LocationsScreen kind 24 the
 * premium dialog): its shown flag becomes false. Kind 25 (LocationsScreen's error dialog) clears its message.
 */
public final class hF implements zR, Function0 {
    public final int kind;
    public final uc0 shown;

    public hF(int kind, uc0 shown) {
        this.kind = kind;
        this.shown = shown;
    }

    @Override
    public Object invoke() {
        // Only kind 25 writes null; every other kind writes FALSE, so an unlisted kind behaves
        // like 17.
        shown.setValue(kind == 25 ? null : Boolean.FALSE);
        return UnitMarker.INSTANCE;
    }
}
