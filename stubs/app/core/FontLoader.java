package app.core;

/** Stand-in: the font loader a family's fonts share (the stand-in loads no typefaces). */
public final class FontLoader {
    public FontLoader() {
    }
}
