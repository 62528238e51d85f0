/*
 * Keeps the Context it is built with in one public final field, and nothing else.
 */
package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 41) with the constructor it calls, and nothing more yet.
 */
public final class WidgetState {
    public final Context context;

    public WidgetState(Context context) {
        this.context = context;
    }
}
