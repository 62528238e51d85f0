package app.core;

import android.view.View;
import android.view.ViewParent;

/**
 * Stand-in helper for the view-tree owners (ViewTreeLifecycleOwner, ViewTreeSavedStateRegistryOwner):
 * an owner is a tag on a view, found on the view or the nearest ancestor that carries it.
 */
final class ViewTreeOwners {
    /** Tag keys; any key whose top byte is 2 or more is accepted by View.setTag. */
    static final int LIFECYCLE = 0x3e0f0001;
    static final int SAVED_STATE = 0x3e0f0003;

    private ViewTreeOwners() {
    }

    static Object find(View view, int key) {
        View current = view;
        while (current != null) {
            Object owner = current.getTag(key);
            if (owner != null) {
                return owner;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    static void attach(View view, int key, Object owner) {
        view.setTag(key, owner);
    }
}
