package app.core;

/** Stand-in: Compose's rowMeasurePolicy under its shrunk name (see RowLayout). */
public final class bD0 {
    private bD0() {
    }

    public static NodeLayoutPolicy a(Object arrangement, Object alignment, Object composer, int changed) {
        return RowLayout.a(arrangement, alignment, composer, changed);
    }
}
