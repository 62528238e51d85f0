package app.core;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in: appcompat's AppCompatDelegate per-app language (getApplicationLocales, setApplicationLocales). No
 * served artifact has appcompat. The list starts empty, which callers read as "follow the system language"; a list
 * set is kept (in the preferences appcompat's own store would use) and applied at once to the application's, the
 * given screens' and the created activities' resources (appcompat recreates its active activities), so texts read
 * afterwards come in the chosen language.
 */
public final class AppLocales {
    static final String PREFS = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    static final String KEY = "application_locales_record";
    static LocaleListCompat applicationLocales;

    /** The activities appcompat would recreate on a change (its active delegates). */
    private static final Set<Context> activities = Collections.newSetFromMap(new WeakHashMap<>());

    private AppLocales() {
    }

    /** An activity was created (AppCompatDelegate.addActiveDelegate). */
    static void track(Context activity) {
        activities.add(activity);
    }

    public static LocaleListCompat getApplicationLocales() {
        if (applicationLocales == null) {
            Application app = ActivityThread.currentApplication();
            String tags = app == null ? "" : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
            applicationLocales = LocaleListCompat.forLanguageTags(tags);
        }
        return applicationLocales;
    }

    /** Sets (and keeps) the app's languages; an empty list follows the system again. */
    public static void setApplicationLocales(LocaleListCompat locales) {
        // On API 33 and up appcompat hands the list to the platform's LocaleManager, which this
        // stub never calls; here the list is always kept in the preference file and applied to the
        // resources by hand.
        applicationLocales = locales;
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, locales.toLanguageTags()).commit();
            applyTo(app);
        }
        for (Context activity : activities.toArray(new Context[0])) {
            applyTo(activity);
        }
    }

    /** Applies the app's languages (or the system's) to context's resources. */
    public static void applyTo(Context context) {
        LocaleListCompat locales = getApplicationLocales();
        LocaleList list = locales.isEmpty() ? Resources.getSystem().getConfiguration().getLocales()
                : (LocaleList) locales.unwrap();
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocales(list);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (!list.isEmpty()) {
            Locale.setDefault(list.get(0));
        }
    }
}
