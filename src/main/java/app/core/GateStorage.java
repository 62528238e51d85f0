/*
 * Keeps one boolean in multi-process preferences so that the app process writes it and the tunnel
 * process reads it afresh on each check.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The residential gate the :tunnel process reads before it dials a residential exit: whether
 * residential exits are on for this install, as the app's residential feature flag (Storage, the
 * component's storage provider) last said (kept in the preferences {@code aegis_residential},
 * {@code residential_enabled}, so the service's process reads what the app's wrote). On until the
 * residential directory says the feature is off.
 */
public class GateStorage implements ResidentialFeatureFlags {
    public static final String PREFS = "aegis_residential";
    public static final String KEY_ENABLED = "residential_enabled";

    private final Context context;

    public GateStorage(Context context) {
        this.context = context;
    }

    /**
     * Holds the application context, so an Activity passed in is not kept alive.
     */
    public static GateStorage of(Context context) {
        return new GateStorage(context.getApplicationContext());
    }

    @Override
    public boolean isEnabled() {
        // A missing key reads as true; a null context reads as false without touching the
        // preferences.
        return context != null && prefs().getBoolean(KEY_ENABLED, true);
    }

    /** The app's residential flag: residential dials pass the service's gate only while it is on. */
    public void setEnabled(boolean enabled) {
        // commit writes synchronously, so the value is on disk before the call returns and another
        // process can read it.
        prefs().edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    private SharedPreferences prefs() {
        // Fetched on every call; with MODE_MULTI_PROCESS the preferences reload when another
        // process has changed the file.
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }
}
