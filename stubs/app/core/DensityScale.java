package app.core;

/**
 * Stand-in: Compose's Density under the callers' name DensityScale: pixels per dp and the font
 * scale, and the sp conversions built on them.
 */
public final class DensityScale {
    public final float density;
    public final float fontScale;

    public DensityScale(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    public float fontScale() {
        return fontScale;
    }

    /** A packed sp value in pixels. */
    public float toPx(long sp) {
        // The unit is not checked here, while Compose throws when a value not in sp is converted
        // to pixels.
        return TextUnits.valueOf(sp) * fontScale * density;
    }

    /** Pixels as a packed sp value. */
    public long toSp(float px) {
        return TextUnits.sp(px / (fontScale * density));
    }
}
