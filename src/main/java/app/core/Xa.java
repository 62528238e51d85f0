/*
 * Applies the chosen language tag as the app's locales and then hides the dialog through the shown
 * holder.
 */
package app.core;

import androidx.core.os.LocaleListCompat;

/**
 * The language dialog's choice (SettingsScreen kind 5): the chosen tag becomes the app's language (appcompat's per-app
 * languages; "" follows the system) and the dialog closes.
 */
public final class Xa implements BR {
    public final int kind;
    public final uc0 shown;

    public Xa(int kind, uc0 shown) {
        this.kind = kind;
        this.shown = shown;
    }

    @Override
    public Object invoke(Object tag) {
        String chosen = (String) tag;
        // An empty tag maps to the empty locale list. The tag must be a String, and a null throws
        // at isEmpty.
        AppLocales.setApplicationLocales(chosen.isEmpty() ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(chosen));
        shown.setValue(Boolean.FALSE);
        return UnitMarker.INSTANCE;
    }
}
