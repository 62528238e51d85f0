package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 8) with the constructor it calls, and nothing more yet.
 */
public final class DeviceIdentity {
    public final Context context;

    public DeviceIdentity(Context context) {
        this.context = context;
    }
}
