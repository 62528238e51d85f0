package app.core;

/** Stand-in: the KeyboardOptions presets callers read (KeyboardOptions(keyboardType = Number)). */
public final class KeyboardPresets {
    public static final KeyboardSettings numeric = new KeyboardSettings(3, 0);

    private KeyboardPresets() {
    }
}
