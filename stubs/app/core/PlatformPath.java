package app.core;

import android.graphics.Path;
import android.graphics.RectF;

/** Stand-in: Compose graphics' AndroidPath: an android.graphics.Path with a scratch rectangle. */
public final class PlatformPath implements ShapePath {
    public final Path path = new Path();
    public RectF rect;

    /** Sets this path to op (0 difference, 1 intersect, 2 union, 3 xor, 4 reverse difference) of two paths. */
    public boolean op(ShapePath first, ShapePath second, int operation) {
        Path.Op op = operation == 0 ? Path.Op.DIFFERENCE : operation == 1 ? Path.Op.INTERSECT
                : operation == 2 ? Path.Op.UNION : operation == 3 ? Path.Op.XOR : Path.Op.REVERSE_DIFFERENCE;
        return path.op(((PlatformPath) first).path, ((PlatformPath) second).path, op);
    }

    public void reset() {
        path.reset();
    }
}
