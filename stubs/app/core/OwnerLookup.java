package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in: LocalViewModelStoreOwner.current: the owner a provider gave the composition, else the
 * first context (the host's, then the contexts it wraps) that is an owner, else null.
 */
public final class OwnerLookup {
    private OwnerLookup() {
    }

    public static ViewModelStoreOwner current(CoroutineScope3 composer) {
        Object provided = composer.consume(LocalKey.VIEW_MODEL_STORE_OWNER);
        if (provided instanceof ViewModelStoreOwner) {
            return (ViewModelStoreOwner) provided;
        }
        // This falls back to the context and its wrappers, whereas Compose reads the owner from
        // LocalView's view tree.
        Context context = composer.context();
        while (context != null) {
            if (context instanceof ViewModelStoreOwner) {
                return (ViewModelStoreOwner) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
