package app.core;

/** Stand-in: Compose's generic FontFamily values (FontFamily.Monospace...) under a name callers use; kept as names. */
public final class FontFamilies {
    public static final FontFamilies monospace = new FontFamilies("Monospace");
    public static final FontFamilies sansSerif = new FontFamilies("SansSerif");

    public final String name;

    private FontFamilies(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
