package app.core;

/** Stand-in: KeyboardOptions under its shrunk name (the keyboard type: 2 is ASCII). */
public final class Uv {
    public final int keyboardType;

    public Uv(int keyboardType) {
        this.keyboardType = keyboardType;
    }
}
