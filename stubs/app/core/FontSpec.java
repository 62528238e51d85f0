package app.core;

/** Stand-in: one font of a family: its name, loader, weight and style (0 normal, 1 italic). */
public final class FontSpec {
    public final String name;
    public final FontLoader loader;
    public final Object weight;
    public final int style;

    public FontSpec(String name, FontLoader loader, Object weight, int style) {
        this.name = name;
        this.loader = loader;
        this.weight = weight;
        this.style = style;
    }

    @Override
    public String toString() {
        return "Font(" + name + ", weight=" + weight + ", style=" + (style == 1 ? "Italic" : "Normal") + ")";
    }
}
