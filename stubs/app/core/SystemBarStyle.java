package app.core;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for androidx.activity.SystemBarStyle.auto(lightScrim, darkScrim, detectDarkMode) under
 * the callers' name: a bar's scrim colour in light and dark mode, and how to tell dark mode from the
 * resources. Built this way the style follows the system (night mode auto).
 */
public final class SystemBarStyle {
    public static final int NIGHT_MODE_AUTO = 0;

    public final int lightScrim;
    public final int darkScrim;
    public final int nightMode;
    public final Function1<Resources, Boolean> detectDarkMode;

    public SystemBarStyle(int lightScrim, int darkScrim, Function1 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        // Every style built here is auto, so getScrimWithEnforcedContrast always gives 0.
        // androidx's dark and light styles fix the mode instead.
        this.nightMode = NIGHT_MODE_AUTO;
        this.detectDarkMode = detectDarkMode;
    }

    public int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }

    /** Where the system enforces contrast itself (API 29+), an auto style asks for no scrim. */
    public int getScrimWithEnforcedContrast(boolean isDark) {
        if (nightMode == NIGHT_MODE_AUTO) {
            return 0x00000000;
        }
        return getScrim(isDark);
    }
}
