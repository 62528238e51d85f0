/*
 * Wraps the VPN service as a Clock3 task for SessionStoreCompanion.runLocked; when run, it wipes
 * the tunnel process's stored session.
 */
package app.core;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * A store task the VPN service runs under the session store's lock. Kind 5: the restart record and
 * the persisted session it names are dropped (a residential session that is declined at restore is
 * not tried again).
 */
public final class ServiceAction implements Clock3 {
    public final TunnelVpnService service;
    public final int kind;

    public ServiceAction(TunnelVpnService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object now() {
        // clearRestartRecord clears every key in the preferences file, so afterwards readSession
        // returns null and hasRestartRecord returns false.
        SessionStoreCompanion.clearRestartRecord(service);
        return UnitMarker.INSTANCE;
    }
}
