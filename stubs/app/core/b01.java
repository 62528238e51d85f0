package app.core;

/** Stand-in: Material 3's Typography under its shrunk name, the styles the callers read: j bodyLarge, k bodyMedium, l bodySmall. */
public class b01 {
    // E headlineMedium, g titleLarge, h titleMedium (ScreenContent's titles)
    public final HT0 e;
    public final HT0 g;
    public final HT0 h;
    public final HT0 j;
    public final HT0 k;
    public final HT0 l;

    /**
     * Only six of Material 3's fifteen type styles are kept.
     */
    public b01() {
        TextStyles scale = new TypeScale();
        this.e = copy(scale.headlineMedium);
        this.g = copy(scale.titleLarge);
        this.h = copy(scale.titleMedium);
        this.j = copy(scale.bodyLarge);
        this.k = copy(scale.bodyMedium);
        this.l = copy(scale.bodySmall);
    }

    private static HT0 copy(TextStyle style) {
        return new HT0(style.color, style.fontSize, style.fontWeight, style.fontFamily, style.letterSpacing, style.textAlign,
                style.lineHeight, -1);
    }
}
