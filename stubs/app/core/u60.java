package app.core;

import androidx.core.os.LocaleListCompat;

/** Stand-in: androidx.core's LocaleListCompat under its shrunk name: b isEmpty, c toLanguageTags. */
public final class u60 {
    private final LocaleListCompat locales;

    public u60(LocaleListCompat locales) {
        this.locales = locales;
    }

    public boolean b() {
        return locales.isEmpty();
    }

    public String c() {
        return locales.toLanguageTags();
    }
}
