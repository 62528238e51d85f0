// Stand-in for the gomobile tunnelengine library's residential bridge (the native engine is not
// served): it is built for a relay host:port with its credentials and a status listener, starts and
// stops, takes its datagram configuration, and reports its status (connecting, then connected; stopped
// on stop; error when the relay address is no host:port or under .invalid). It routes no packets.
package tunnelengine;

public class ResidentialBridge {
    private final String host;
    private final String region;
    private final String username;
    private final ResidentialStatusListener listener;
    private DatagramSocketBinder binder;
    private volatile boolean running;
    private volatile boolean datagramConfigured;

    public ResidentialBridge(String host, String region, String username, String password, String username2,
                             ResidentialStatusListener listener) throws Exception {
        if (host == null || host.isEmpty() || username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new Exception("residential bridge: host and credentials are required");
        }
        this.host = host;
        this.region = region;
        this.username = username;
        this.listener = listener;
    }

    public void setDatagramSocketBinder(DatagramSocketBinder binder) {
        this.binder = binder;
    }

    /** Sets (enable) or resets the datagram path: a 32-byte key, a 64-hex fingerprint and a uuid. */
    public synchronized boolean configure(boolean enable, byte[] key, String fingerprint, String uuid) {
        datagramConfigured = enable && binder != null && key != null && key.length == 32 && fingerprint != null
                && fingerprint.length() == 64 && uuid != null && !uuid.isEmpty();
        return datagramConfigured;
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts the session; the status arrives on the engine's own thread, as the native one reports it. */
    public synchronized void start() throws Exception {
        if (running) {
            throw new Exception("residential bridge: already started");
        }
        running = true;
        int colon = host.lastIndexOf(':');
        int port = -1;
        try {
            port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : -1;
        } catch (NumberFormatException ignored) {
            // Reported below.
        }
        // A relay under the reserved .invalid domain never answers (RFC 2606): the bridge reports an error.
        final boolean reachable = port >= 1 && port <= 65535 && !host.substring(0, Math.max(colon, 0)).endsWith(".invalid");
        Thread reporter = new Thread(() -> {
            report("connecting", host);
            if (!running) {
                return;
            }
            report(reachable ? "connected" : "error", reachable ? region : "invalid relay address");
        }, "tunnelengine-bridge");
        reporter.setDaemon(true);
        reporter.start();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        datagramConfigured = false;
        report("stopped", "");
    }

    private void report(String category, String detail) {
        ResidentialStatusListener target = listener;
        if (target != null) {
            target.onStatusChanged(category, detail);
        }
    }
}
