package app.core;

/** Stand-in: TextAlign under its shrunk name (3 is Center). */
public final class YR0 {
    public final int value;

    public YR0(int value) {
        this.value = value;
    }
}
