package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: androidx.navigation's navOptions(builder) under the callers' name: runs the options
 * lambda on a fresh NavOptionsBuilder and answers it as the options (null for no lambda).
 */
public final class DeviceSender {
    private DeviceSender() {
    }

    public static NavOptionsBuilder wrapCallback(Function1 optionsBuilder) {
        if (optionsBuilder == null) {
            return null;
        }
        NavOptionsBuilder options = new NavOptionsBuilder();
        optionsBuilder.invoke(options);
        // This stub answers the builder itself, while navigation's navOptions returns the
        // NavOptions built from it.
        return options;
    }

    /** Material's divider (SettingsComposable's server rows): a line with no content, so no node. */
    public static void verticalSpacer(ModifierFactory modifier, float thickness, long color, Composer composer, int changed, int defaults) {
    }

    public static void verticalSpacer(Object modifier, float thickness, long color, Composer composer, int changed, int defaults) {
    }
}
