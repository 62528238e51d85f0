/*
 * run ignores kind and passes the stored session token to service.finishStop. finishStop is
 * therefore told which session the task was made for, not whichever session exists when the task
 * runs.
 */
package app.core;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * Runs on the main thread after the stop sequence: finishes the stop of session {@code token}
 * (state DISCONNECTED, clients told, notification and service dropped when nothing else runs).
 */
public final class TunnelCleanup implements Runnable {
    public final TunnelVpnService service;
    public final long token;
    public final int kind;

    public TunnelCleanup(TunnelVpnService service, long token, int kind) {
        this.service = service;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        service.finishStop(token);
    }
}
