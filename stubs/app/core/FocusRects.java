package app.core;

import android.view.View;

/**
 * Stand-in for the view tree's saved-state registry owner under this name (findOwner/attachOwner).
 * Its focus and app members are not here.
 */
public class FocusRects {
    /** The saved-state registry owner set on this view or an ancestor, or null. */
    public static Object findOwner(View view) {
        return ViewTreeOwners.find(view, ViewTreeOwners.SAVED_STATE);
    }

    public static void attachOwner(View view, Object owner) {
        ViewTreeOwners.attach(view, ViewTreeOwners.SAVED_STATE, owner);
    }

    /** A focus target's bounds in its view (no layout here: none). */
    public static android.graphics.Rect boundsOf(FocusTarget target) {
        return null;
    }
}
