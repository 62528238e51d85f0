package app.core;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in: Compose's AndroidComposeView as its focus owner (ActionHandler2 cases 1 and 2): the view group
 * the focus search runs in, its queue of focus events and the focused target (none: no focus tree here).
 */
public class FocusController extends ViewGroup {
    public final EventQueue eventQueue = new EventQueue();

    public FocusController(Context context) {
        super(context);
    }

    public FocusTarget findFocusTarget() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
