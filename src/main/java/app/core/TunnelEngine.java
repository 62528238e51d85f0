/*
 * Holds one session's config JSON, TUN descriptor and SOCKS port. start launches the core and then
 * the native tunnel, and sets the volatile running flag only after both have started, so other
 * threads see true only for a fully started pair.
 */
package app.core;

import com.jalsavik.aegissole.core.tunnel.NativeTunnel;

import android.os.ParcelFileDescriptor;

import engine.Engine;

/**
 * The engines one tunnel session runs: the core (engine.Engine) fed the session's config JSON and
 * the native tunnel reading the TUN interface into the core's local SOCKS inbound.
 */
public final class TunnelEngine {
    public final String configJson;
    public final ParcelFileDescriptor tun;
    public final int socksPort;
    public volatile boolean running;

    public TunnelEngine(String configJson, ParcelFileDescriptor tun, int socksPort) {
        this.configJson = configJson;
        this.tun = tun;
        this.socksPort = socksPort;
    }

    /** Starts the core first, then the native tunnel on the TUN descriptor. */
    public void start(String configPath) throws Exception {
        Engine.startTunnel(configJson);
        try {
            // The native side reads the raw file descriptor of tun, so the ParcelFileDescriptor
            // must stay open for as long as the tunnel runs.
            NativeTunnel.TProxyStartService(configPath, tun.getFd());
        } catch (Throwable t) {
            // If the native tunnel fails to start, the core that already started is stopped before
            // the error is rethrown, so running stays false and the core is not left up on its
            // own.
            Engine.stopTunnel();
            throw t;
        }
        running = true;
    }

    public void stop() {
        running = false;
    }
}
