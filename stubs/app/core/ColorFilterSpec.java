package app.core;

/** Stand-in: Compose's ColorFilter (a wrapper of the platform filter) under a name callers use; not drawn. */
public class ColorFilterSpec {
    public final android.graphics.ColorFilter nativeFilter;

    public ColorFilterSpec(android.graphics.ColorFilter nativeFilter) {
        this.nativeFilter = nativeFilter;
    }
}
