/*
 * Immutable holder for one parsed configuration: its source, FloatPoint entries, an enabled flag
 * and three integer dimensions.
 */
package app.core;

public final class ParsedConfig {

    public final ConfigSource source;

    public final FloatPoint[] entries;

    public final boolean enabled;

    public final int width;

    public final int height;

    public final int depth;

    public ParsedConfig(ConfigSource configSource,
                        FloatPoint[] entries, boolean enabled, int width, int height, int depth) {
        this.source = configSource;
        // The array is stored as given, so later writes by the caller show through here.
        this.entries = entries;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }
}
