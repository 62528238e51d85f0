package app.core;

import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in: Compose's state factories (mutableStateOf, derivedStateOf), stringResource, and the
 * view tree's ViewModelStore-owner tag (findViewTreeViewModelStoreOwner / setViewTreeViewModelStoreOwner),
 * under the callers' name Flows.
 */
public final class Flows {
    /** The owner tag of each view that carries one. */
    private static final Map<View, Object> owners = new WeakHashMap<>();

    private Flows() {
    }

    // ---- state ----

    public static StateHolder stateOf(Object value) {
        return new StateHolder(value);
    }

    public static StateHolder mutableStateOf(Object value) {
        return new StateHolder(value);
    }

    public static StateHolder mutableValueOf(Object value) {
        return new StateHolder(value);
    }

    /** A state computed by calculation (a Function0 or Clock3) each time it is read. */
    public static StateHolder derivedStateOf(Object calculation) {
        return new DerivedState(calculation);
    }

    // ---- string resources ----

    public static String stringResource(int id, CoroutineScope3 composer) {
        return composer.context().getString(id);
    }

    public static String stringResource(int id, Object[] args, CoroutineScope3 composer) {
        return composer.context().getString(id, args);
    }

    public static String string(int id, CoroutineScope3 composer) {
        return stringResource(id, composer);
    }

    public static String localizedString(int id, CoroutineScope3 composer) {
        return stringResource(id, composer);
    }

    public static String getString(int id, CoroutineScope3 composer) {
        return stringResource(id, composer);
    }

    public static String getString(int id, Object[] args, CoroutineScope3 composer) {
        return stringResource(id, args, composer);
    }

    public static String resolveString(int id, CoroutineScope3 composer) {
        return stringResource(id, composer);
    }

    public static String formatStringResource(int id, Object[] args, CoroutineScope3 composer) {
        return stringResource(id, args, composer);
    }

    public static String stringResourceWithArgs(int id, Object[] args, CoroutineScope3 composer) {
        return stringResource(id, args, composer);
    }

    public static String formatString(int id, Object[] args, CoroutineScope3 composer) {
        return stringResource(id, args, composer);
    }

    // ---- the view tree's owner tag ----

    /** The owner set on view or on the nearest ancestor view that has one, or null. */
    public static Object findOwner(View view) {
        Object current = view;
        synchronized (owners) {
            while (current instanceof View) {
                Object owner = owners.get(current);
                if (owner != null) {
                    return owner;
                }
                ViewParent parent = ((View) current).getParent();
                current = parent;
            }
        }
        return null;
    }

    /** Sets owner as view's owner tag, found by findOwner from view and the views below it. */
    public static void attachOwner(View view, Object owner) {
        synchronized (owners) {
            owners.put(view, owner);
        }
    }
}
