package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 18) with the constructor it calls, and nothing more yet.
 */
public final class NetworkWatcher {
    public static final Object DEFAULTS = new Object();

    public final Context context;

    public NetworkWatcher(Context context) {
        this.context = context;
    }
}
