package app.core;

/** Stand-in: Compose's ColorMatrixColorFilter (a ColorFilter that keeps its 4x5 matrix) under a name callers use. */
public final class ColorMatrixHolder extends ColorFilterSpec {
    /** The matrix, row-major, 20 values; the caller sets it after building the platform filter. */
    public float[] matrix;

    public ColorMatrixHolder(android.graphics.ColorFilter nativeFilter) {
        super(nativeFilter);
    }
}
