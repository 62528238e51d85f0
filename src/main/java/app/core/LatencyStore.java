package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 48) with the constructor it calls, and nothing more yet.
 */
public final class LatencyStore {
    public final Context context;

    public LatencyStore(Context context) {
        this.context = context;
    }
}
