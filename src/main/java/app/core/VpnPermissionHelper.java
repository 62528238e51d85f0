/*
 * Keeps a Context and a VpnController in public final fields set once by its constructor; it has
 * no methods.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 62), which passes it these dependencies.
 */
public final class VpnPermissionHelper {
    public final Context context;
    public final VpnController vpnController;

    public VpnPermissionHelper(Context context, VpnController vpnController) {
        this.context = context;
        this.vpnController = vpnController;
    }
}
