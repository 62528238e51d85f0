package app.core;

/** Stand-in: Compose's columnMeasurePolicy under its shrunk name (see ColumnLayout). */
public final class Ps {
    private Ps() {
    }

    public static NodeLayoutPolicy a(Object arrangement, Object alignment, Object composer, int changed) {
        return ColumnLayout.a(arrangement, alignment, composer, changed);
    }
}
