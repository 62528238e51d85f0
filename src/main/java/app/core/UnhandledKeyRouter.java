/*
 * Searches a view tree depth first, last child first, for a view registered in a weak map of
 * key-event views.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.aegissole.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyRouter {
    public static final ArrayList pendingKeyListeners = new ArrayList();
    public WeakReference rootView;
    public SparseArray tags;
    public WeakHashMap keyEventViews;

    /**
     * A view is examined only if it is a key in keyEventViews; when no map is set, every call
     * returns null.
     */
    public final View findUnhandledView(View view) {
        WeakHashMap weakHashMap = this.keyEventViews;
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // Children are visited from the highest index down. The first non-null result from a
            // child's subtree is returned without checking lower-index siblings.
            while (true) {
                childCount--;
                if (-1 >= childCount) {
                    break;
                }
                View findUnhandledView = findUnhandledView(viewGroup.getChildAt(childCount));
                if (findUnhandledView != null) {
                    return findUnhandledView;
                }
            }
        }
        // A view with no listener list tagged on it yields null.
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList != null) {
            int size = arrayList.size() - 1;
            if (size >= 0) {
                while (true) {
                    arrayList.get(size).getClass();
                    throw new ClassCastException();
                }
            }
        }
        return null;
    }
}
