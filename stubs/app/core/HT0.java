package app.core;

/** Stand-in: TextStyle under its shrunk name (see {@link TextStyle}). */
public final class HT0 extends TextStyle {
    public HT0(long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, int textAlign, long lineHeight, int mask) {
        super(color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, mask);
    }
}
