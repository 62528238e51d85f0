package app.core;

/** Stand-in: Compose's FontFamily; the stand-in loads no typefaces. */
public abstract class FontFamily extends TypefaceFamily {
    protected FontFamily() {
    }
}
