package app.core;

/** Stand-in: Compose's Int.sp under its shrunk name (see TextUnits). */
public final class di0 {
    private di0() {
    }

    public static long r(int value) {
        return TextUnits.sp(value);
    }
}
