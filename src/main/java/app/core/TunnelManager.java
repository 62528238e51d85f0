package app.core;

import android.content.Context;

/**
 * The tunnel client the app's screens, jobs and MainActivity share (its connect, disconnect and
 * state come with the connect job).
 */
public final class TunnelManager {
    public final Context context;

    public TunnelManager(Context context) {
        this.context = context;
    }
}
