/*
 * PopupWindow dismiss listener that calls the handler's invoke with no arguments each time the
 * popup is dismissed, holding the handler strongly for its whole life.
 */
package app.core;

import android.widget.PopupWindow;

/** Forwards popup dismissal to the [DismissHandler]. */
public final class PopupDismissAdapter implements PopupWindow.OnDismissListener {
    public final DismissHandler dismissHandler;

    public PopupDismissAdapter(DismissHandler dismissHandler) {
        this.dismissHandler = dismissHandler;
    }

    @Override
    public final void onDismiss() {
        this.dismissHandler.invoke();
    }
}
