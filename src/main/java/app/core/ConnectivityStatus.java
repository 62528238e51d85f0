/*
 * Keeps the given context in a public final field and does nothing beyond that.
 */
package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 27) with the constructor it calls, and nothing more yet.
 */
public final class ConnectivityStatus {
    public final Context context;

    public ConnectivityStatus(Context context) {
        this.context = context;
    }
}
