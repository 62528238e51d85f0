/*
 * A Runnable that logs the residential bridge's failure reason under the service's tag; it changes
 * no state.
 */
package app.core;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * The residential DNS bridge's failure, handled on the service's main thread (LambdaAdapter kind 25, the bridge
 * the service gives ResidentialDnsResolver): the reason is logged. holder is the bridge session's status holder.
 */
public final class ServiceRunnable implements Runnable {
    public final TunnelVpnService service;
    public final ConfigHolder2 holder;
    public final String reason;

    public ServiceRunnable(TunnelVpnService service, ConfigHolder2 holder, String reason) {
        this.service = service;
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The tag is set first so that the warning which follows is logged under it; reason fills
        // the %s.
        Logs.logger.tag(TunnelVpnService.TAG);
        Logs.logger.warn("[residential] %s", reason);
    }
}
