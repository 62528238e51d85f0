package app.core;

/** Stand-in: a name callers give the colour scheme read from the composition (see {@link TextStyleHolder}). */
public class Palette extends ColorPalette {
    public Palette() {
    }
}
