package app.core;

/** Stand-in: the five colours of a list item's text slots, kept as given. */
public final class TextStyleParams {
    public final long color0;
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;

    public TextStyleParams(long color0, long color1, long color2, long color3, long color4) {
        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }
}
