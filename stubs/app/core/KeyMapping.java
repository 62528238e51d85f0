package app.core;

/** Stand-in: Compose text field's KeyMapping (the platform mapping falls back to the common one). */
public class KeyMapping {
    public final Object fallback;

    public KeyMapping(Object fallback) {
        this.fallback = fallback;
    }
}
