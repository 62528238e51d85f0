/*
 * A RetryPolicy subtype that, on each onPageScrolled, replaces the view's system gesture exclusion
 * with a single rectangle running from the origin to (x, y).
 */
package app.core;

import kotlin.collections.ArraysKt;
import android.graphics.Rect;

public final class GestureExclusionView extends RetryPolicy {
    @Override
    public final void onPageScrolled(OverlayView view, int x, int y) {
        // For example, x=100 and y=50 exclude Rect(0, 0, 100, 50).
        view.setSystemGestureExclusionRects(ArraysKt.asList(new Rect[]{new Rect(0, 0, x, y)}));
    }

    public GestureExclusionView(int kind) {
        super(kind);
    }
}
