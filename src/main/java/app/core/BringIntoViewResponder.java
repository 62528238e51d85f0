/*
 * Scrolls a host ViewGroup so that a requested rectangle becomes visible: the provider's rectangle
 * is shifted by the coordinates' offset to the root and passed to requestRectangleOnScreen.
 */
package app.core;

import kotlin.coroutines.Continuation;
import android.view.ViewGroup;

public final class BringIntoViewResponder extends SinkBase implements Processor {
    public ViewGroup view;

    @Override
    public final Object process(Event coordinates, RequestOptions rectProvider, Continuation continuation) {
        long rootOffset = coordinates.toRoot(0L);
        FocusTarget target = (FocusTarget) rectProvider.get();
        FocusTarget moved;
        if (target != null) {
            moved = target.offsetBy(rootOffset);
        } else {
            moved = null;
        }
        // With no rectangle from the provider no request is made; either way Unit is returned
        // without suspending.
        if (moved != null) {
            this.view.requestRectangleOnScreen(FocusRects.toAndroidRect(moved), false);
        }
        return UnitMarker.INSTANCE;
    }
}
