package a;

/** Stand-in: Compose's Density(density, fontScale) under its shrunk name. */
public final class kE implements jE {
    public final float a;
    public final float b;

    public kE(float density, float fontScale) {
        this.a = density;
        this.b = fontScale;
    }

    @Override
    public float h(float dp) {
        return dp * this.a;
    }
}
