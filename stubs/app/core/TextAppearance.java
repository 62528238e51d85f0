package app.core;

/** Stand-in: a name callers give a text style; every style is a {@link TextStyle}. */
public interface TextAppearance {
    static TextAppearance copyWith(Object base, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, long lineHeight, Object extra, int mask) {
        return TextStyle.copy(base, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, extra, mask);
    }
}
