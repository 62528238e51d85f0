package app.core;

/**
 * Stand-in: Compose's TextStyle, kept as plain values (colour, size, weight, family, letter
 * spacing, alignment, line height) and never applied. Callers also hold styles as TypeStyle,
 * TextStyleSpec, TextAppearance, Medias, TextStyling, TextStyleValue or TextSpec: those are
 * interfaces this class implements. The masks are the shrunk copy/constructor's default masks: a
 * set bit keeps the base (or default) value of the parameter at that position of Kotlin's TextStyle
 * (0 color, 1 fontSize, 2 fontWeight, 5 fontFamily, 7 letterSpacing, 15 textAlign, 17 lineHeight).
 */
public class TextStyle implements TypeStyle, TextStyleSpec, TextAppearance, Medias, TextStyling, TextStyleValue, TextSpec {
    public static final TextStyle Default = new TextStyle();

    private static final int COLOR = 1;
    private static final int FONT_SIZE = 1 << 1;
    private static final int FONT_WEIGHT = 1 << 2;
    private static final int FONT_FAMILY = 1 << 5;
    private static final int LETTER_SPACING = 1 << 7;
    private static final int TEXT_ALIGN = 1 << 15;
    private static final int LINE_HEIGHT = 1 << 17;

    public long color = Colors.unspecified;
    public long fontSize = TextUnits.UNSPECIFIED;
    public Object fontWeight;
    public Object fontFamily;
    public long letterSpacing = TextUnits.UNSPECIFIED;
    public int textAlign;
    public long lineHeight = TextUnits.UNSPECIFIED;
    /** The platform or line-height style a copy was given (kept, not applied). */
    public Object extra;

    public TextStyle() {
    }

    public TextStyle(long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, int textAlign, long lineHeight, int mask) {
        if ((mask & COLOR) == 0) {
            this.color = color;
        }
        if ((mask & FONT_SIZE) == 0) {
            this.fontSize = fontSize;
        }
        if ((mask & FONT_WEIGHT) == 0) {
            this.fontWeight = fontWeight;
        }
        if ((mask & FONT_FAMILY) == 0) {
            this.fontFamily = fontFamily;
        }
        if ((mask & LETTER_SPACING) == 0) {
            this.letterSpacing = letterSpacing;
        }
        if ((mask & TEXT_ALIGN) == 0) {
            this.textAlign = textAlign;
        }
        if ((mask & LINE_HEIGHT) == 0) {
            this.lineHeight = lineHeight;
        }
    }

    /** A style of the given size, weight, line height and letter spacing (the Material type scale). */
    static TextStyle scale(int sizeSp, int lineHeightSp, int weight, float letterSpacingSp) {
        TextStyle style = new TextStyle();
        style.fontSize = TextUnits.sp(sizeSp);
        style.lineHeight = TextUnits.sp(lineHeightSp);
        style.fontWeight = new FontWeight(weight);
        style.letterSpacing = TextUnits.sp(letterSpacingSp);
        return style;
    }

    /** TextStyle.copy with the shrunk parameter list; base may be any style name (or null for Default). */
    public static TextStyle copy(Object base, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, long lineHeight, Object extra, int mask) {
        TextStyle from = base instanceof TextStyle ? (TextStyle) base : Default;
        TextStyle style = new TextStyle();
        style.color = (mask & COLOR) == 0 ? color : from.color;
        style.fontSize = (mask & FONT_SIZE) == 0 ? fontSize : from.fontSize;
        style.fontWeight = (mask & FONT_WEIGHT) == 0 ? fontWeight : from.fontWeight;
        style.fontFamily = (mask & FONT_FAMILY) == 0 ? fontFamily : from.fontFamily;
        style.letterSpacing = (mask & LETTER_SPACING) == 0 ? letterSpacing : from.letterSpacing;
        style.lineHeight = (mask & LINE_HEIGHT) == 0 ? lineHeight : from.lineHeight;
        // Alignment always comes from the base. Unlike Compose's TextStyle.copy, this copy takes
        // no textAlign argument. A base's other attributes, such as font style, shadow or
        // decoration, have no field here, so none of them reach the copy.
        style.textAlign = from.textAlign;
        style.extra = extra != null ? extra : from.extra;
        return style;
    }

    public static TextStyle create(Object base, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing, long lineHeight, Object extra, int mask) {
        return copy(base, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, extra, mask);
    }

    /** This style with the other's specified values on top (TextStyle.merge). */
    public TextStyle merge(Object other) {
        if (!(other instanceof TextStyle) || other == this) {
            return this;
        }
        TextStyle o = (TextStyle) other;
        TextStyle style = new TextStyle();
        style.color = o.color != Colors.unspecified ? o.color : color;
        style.fontSize = TextUnits.isSpecified(o.fontSize) ? o.fontSize : fontSize;
        style.fontWeight = o.fontWeight != null ? o.fontWeight : fontWeight;
        style.fontFamily = o.fontFamily != null ? o.fontFamily : fontFamily;
        style.letterSpacing = TextUnits.isSpecified(o.letterSpacing) ? o.letterSpacing : letterSpacing;
        style.lineHeight = TextUnits.isSpecified(o.lineHeight) ? o.lineHeight : lineHeight;
        style.textAlign = o.textAlign != 0 ? o.textAlign : textAlign;
        style.extra = o.extra != null ? o.extra : extra;
        return style;
    }

    /**
     * Only colour, size, weight and line height are printed, whereas Compose's TextStyle.toString
     * names every attribute. No equals is declared either, so two styles with equal values compare
     * unequal, unlike Compose's TextStyle.
     */
    @Override
    public String toString() {
        return "TextStyle(color=" + Colors.toArgb(color) + ", fontSize=" + TextUnits.toText(fontSize)
                + ", fontWeight=" + fontWeight + ", lineHeight=" + TextUnits.toText(lineHeight) + ")";
    }
}
