package a;

/** Stand-in: a text field's supporting-text paddings (dp) under their shrunk names: b horizontal, d top. */
public final class wS0 {
    public static final float b = 16f;
    public static final float d = 4f;

    private wS0() {
    }
}
