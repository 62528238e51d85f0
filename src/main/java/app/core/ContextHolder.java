/*
 * Keeps the given context in a public final field and has no behaviour of its own.
 */
package app.core;

import android.content.Context;

/**
 * The application context the auth route selector asks about connectivity (ServiceFactory id 23).
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
