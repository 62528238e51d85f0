package app.core;

/** Stand-in: Compose's PathFillType values (NonZero 0, EvenOdd 1) under a name callers use. */
public final class FillTypes {
    public static final int nonZero = 0;
    public static final int evenOdd = 1;

    private FillTypes() {
    }
}
