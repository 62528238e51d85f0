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
        return options;
    }
}
