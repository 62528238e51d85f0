package app.core;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for androidx.activity.SystemBarStyle's default dark-mode detector under the callers'
 * name: dark when the resources' configuration is in night mode.
 */
public final class SystemBarDefaults {
    public static final Function1<Resources, Boolean> DETECT_DARK_MODE = resources ->
            (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;

    private SystemBarDefaults() {
    }
}
