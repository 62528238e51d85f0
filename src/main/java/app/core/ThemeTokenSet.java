/*
 * Exposes five ThemeToken references, read from ThemeTokens at class load, under role names; each
 * field holds the same object its ThemeTokens counterpart held at that moment.
 */
package app.core;

/** Theme tokens exposed by role. */
public abstract class ThemeTokenSet {
    public static final ThemeToken primary = ThemeTokens.primary;
    public static final ThemeToken secondary = ThemeTokens.secondary;
    public static final ThemeToken tertiary = ThemeTokens.tertiary;
    public static final ThemeToken surface = ThemeTokens.surface;
    public static final ThemeToken background = ThemeTokens.background;
}
