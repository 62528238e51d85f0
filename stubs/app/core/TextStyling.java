package app.core;

/** Stand-in: a name callers give a text style; every style is a {@link TextStyle}. */
public interface TextStyling {
    /** TextStyle.copy with the shrunk parameter list (see {@link TextStyle#copy}). */
    static TextStyle copy(Object base, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing,
            long lineHeight, Object extra, int mask) {
        return TextStyle.copy(base, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, extra, mask);
    }
}
