package app.core;

import java.util.Locale;

/** Stand-in: Compose's text intl Locale under the callers' name LocaleItem: the platform locale it wraps. */
public final class LocaleItem {
    public final Locale locale;

    public LocaleItem(Locale locale) {
        this.locale = locale;
    }
}
