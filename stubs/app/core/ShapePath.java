package app.core;

import android.graphics.Path;
import android.graphics.RectF;

/** Stand-in: Compose graphics' Path; {@link PlatformPath} (its Android implementation) is the one kind. */
public interface ShapePath {
    /** Adds a rounded rectangle with its four corner radii. */
    static void addRoundRect(PlatformPath path, RoundBounds bounds) {
        if (path.rect == null) {
            path.rect = new RectF();
        }
        path.rect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        long[] corners = {bounds.topLeftRadius, bounds.topRightRadius, bounds.bottomRightRadius, bounds.bottomLeftRadius};
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[i * 2] = Float.intBitsToFloat((int) (corners[i] >> 32));
            radii[i * 2 + 1] = Float.intBitsToFloat((int) (corners[i] & 0xffffffffL));
        }
        path.path.addRoundRect(path.rect, radii, Path.Direction.CCW);
    }
}
