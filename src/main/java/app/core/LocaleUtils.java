/*
 * Moves locale lists between Android configurations and the process default. Every conversion goes
 * through a language-tag string between the platform LocaleList and the compat LocaleListCompat.
 */
package app.core;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/** Per-app locale via {@link Configuration#setLocales(LocaleList)}. */
public abstract class LocaleUtils {
    public static void copyLocales(Configuration self, Configuration src, Configuration dest) {
        LocaleList a = self.getLocales();
        LocaleList b = src.getLocales();
        // dest is only written when the two lists differ; when they match, dest keeps whatever
        // locales it already had.
        if (!a.equals(b)) {

            dest.setLocales(b);
            Locale locale = src.locale;

            // The legacy locale field is copied as well, so Configuration.locale on dest matches
            // src's.
            dest.locale = locale;
        }
    }

    public static LocaleListCompat getLocale(Configuration self) {
        LocaleList locales = self.getLocales();
        String tags = locales.toLanguageTags();
        LocaleListCompat appLocale = LocaleListCompat.forLanguageTags(tags);

        return appLocale;
    }

    public static void setDefaultLocale(LocaleListCompat locale) {
        String tags = locale.toLanguageTags();
        LocaleList localeList = LocaleList.forLanguageTags(tags);
        // Changes the process-wide default list, not the list of a single configuration.
        LocaleList.setDefault(localeList);
    }

    public static void setLocale(Configuration self, LocaleListCompat locale) {
        String tags = locale.toLanguageTags();
        LocaleList localeList = LocaleList.forLanguageTags(tags);
        self.setLocales(localeList);
    }
}
