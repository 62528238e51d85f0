/*
 * Maps points from a view's local coordinates into its window's coordinates. One Matrix and one
 * int[2] are reused across calls, so mapping allocates nothing new.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class MatrixViewLocator implements PointMapper {
    public final Matrix matrix = new Matrix();
    public final int[] locationBuffer = new int[2];

    @Override // app.core.PointMapper
    public void mapPoints(View view, float[] points) {
        Matrix matrix = this.matrix;
        matrix.reset();
        // The matrix starts as the view's local-to-screen transform and is then corrected by the
        // root view's screen-to-window offset.
        view.transformMatrixToGlobal(matrix);
        // Walk up to the root view of the hierarchy.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = view.getParent()) {
            view = (View) parent;
        }
        int[] locationBuffer = this.locationBuffer;
        view.getLocationOnScreen(locationBuffer);
        int i = locationBuffer[0];
        int i2 = locationBuffer[1];
        view.getLocationInWindow(locationBuffer);
        // Example: if the root is at (0, 100) on screen and at (0, 0) in its window, the
        // translation is (0, -100), which turns screen coordinates into window coordinates.
        matrix.postTranslate(locationBuffer[0] - i, locationBuffer[1] - i2);
        DeviceSender.transformPoints(matrix, points);
    }
}
