package app.core;

/** Stand-in: a name callers give Compose's FontFamily (see {@link FontFamily}). */
public abstract class TypefaceFamily {
    protected TypefaceFamily() {
    }
}
