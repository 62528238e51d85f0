/*
 * Holds one shared instance, created once when the class is first initialized.
 */
package app.core;

import java.util.LinkedHashMap;

public final class ConfigHolder3 {
    public static final ConfigHolder3 INSTANCE;

    static {
        ConfigHolder3 holder = new ConfigHolder3();
        new LinkedHashMap();
        INSTANCE = holder;
    }
}
