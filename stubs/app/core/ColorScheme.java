package app.core;

/**
 * Stand-in: a name callers give the colour scheme read from the composition (see
 * {@link TextStyleHolder}); the last of the line, so the one object a colour local holds can be
 * cast to every palette name.
 */
public final class ColorScheme extends Palette {
    /** The baseline Material 3 light scheme. */
    public ColorScheme() {
    }
}
