package app.core;

import androidx.core.os.LocaleListCompat;

/**
 * Stand-in: appcompat's AppCompatDelegate per-app language (getApplicationLocales), which appcompat
 * keeps from setApplicationLocales. No served artifact has appcompat; the list starts empty, which
 * callers read as "follow the system language".
 */
public final class AppLocales {
    static LocaleListCompat applicationLocales = LocaleListCompat.getEmptyLocaleList();

    private AppLocales() {
    }

    public static LocaleListCompat getApplicationLocales() {
        return applicationLocales;
    }
}
