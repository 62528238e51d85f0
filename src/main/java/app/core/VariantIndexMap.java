/*
 * Builds, when the class loads, a table that sends Variant positions 0 through 3 to case numbers 1
 * through 4. The table is sized from Variant.values().
 */
package app.core;

// Ordinal-to-case table for switches over Variant.
public abstract class VariantIndexMap {
    public static final int[] $SwitchMap$a$Hb;

    static {
        // Slots never written stay 0, which matches none of the case numbers 1 through 4.
        int[] is = new int[Variant.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$a$Hb = is;
    }
}
