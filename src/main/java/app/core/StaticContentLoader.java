/*
 * Keeps the context, static content API, VPN controller and settings store it is built with, in
 * public final fields. The constructor only stores them: it makes no request, reads no setting and
 * checks nothing for null.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 70), which passes it these dependencies.
 */
public final class StaticContentLoader {
    public final Context context;
    public final StaticContentApi staticContentApi;
    public final VpnController vpnController;
    public final SettingsStore settingsStore;

    public StaticContentLoader(Context context, StaticContentApi staticContentApi, VpnController vpnController, SettingsStore settingsStore) {
        this.context = context;
        this.staticContentApi = staticContentApi;
        this.vpnController = vpnController;
        this.settingsStore = settingsStore;
    }
}
