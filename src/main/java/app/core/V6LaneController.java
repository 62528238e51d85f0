/*
 * Stamps each lane start with the generation counter and runs every probe and start on one
 * single-thread executor, so starts never overlap. A start whose stamp is no longer current, or
 * that finds the controller closed, stops early or never reaches the listener. start registers
 * this object as the native status callback before its first probe. postIfOpen stops the consumer
 * and schedules a start under a new generation. shutdown closes once, stops the executor and waits
 * up to 2 s for the teardown thread, which ends in releaseGate.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.VpnService;
import android.os.SystemClock;

import com.jalsavik.aegissole.core.residential.lane.NativeLane;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The residential session's direct IPv6 lane ("[resi-v6]"): on the underlying network's global IPv6
 * address it starts the native splicer and consumer, and offers the consumer's address, port and
 * nonce to the host (the listener sends them on as the service's direct offer). It restarts when
 * the network or its /64 prefix changes, and shuts down with the session.
 */
public final class V6LaneController implements NativeLane.StatusCallback {
    /** What the lane tells its session. */
    public interface Listener {
        /** The consumer listens on addr:port for the host's direct connection presenting nonceHex. */
        void onLaneReady(String addr, int port, String nonceHex);

        /**
         * Called with "shutdown" from releaseGate once the lane is down.
         */
        void onLaneStopped(String reason);
    }

    private static final String TAG = "Aegis.Tunnel";

    public final VpnService vpnService;
    public final Listener listener;
    /** 0: as the dial answer says, 1: always, 2: never. */
    public final int laneForce;
    public final boolean laneEnabled;
    public final int rateMbps;
    /**
     * Set once by shutdown; after that, starts return early and the listener hears no new offer.
     */
    public final AtomicBoolean closed = new AtomicBoolean();
    /**
     * Bumped for each start request; a task compares its own stamp with this value to tell whether
     * a newer start replaced it.
     */
    public final AtomicLong generation = new AtomicLong();
    public final AtomicLong attempts = new AtomicLong();
    public final ExecutorService scheduler = Executors.newSingleThreadExecutor();
    public volatile Future refreshTask;
    public volatile String lastProbeHost;
    public volatile boolean probeOk;
    public volatile boolean laneReady;
    public volatile long lastStartMillis;
    /** The network the lane runs on; unusedStamp is a pending one, taken once. */
    public volatile long networkHandle;
    public volatile long unusedStamp;
    public volatile String lastPrefix;
    private final SecureRandom random = new SecureRandom();

    public V6LaneController(VpnService vpnService, boolean laneEnabled, int laneForce, int rateMbps, Listener listener) {
        this.vpnService = vpnService;
        this.laneEnabled = laneEnabled;
        this.laneForce = laneForce;
        this.rateMbps = rateMbps;
        this.listener = listener;
    }

    /** Whether this session runs the lane at all. */
    public boolean wanted() {
        // For example: force 1 runs whatever laneEnabled says, force 0 follows laneEnabled, and
        // force 2 never runs.
        return laneForce == 1 || (laneForce == 0 && laneEnabled);
    }

    public void start() {
        if (!wanted()) {
            Logs.logger.tag(TAG);
            Logs.logger.info("[resi-v6] lane off (enabled=%b force=%d)", laneEnabled, laneForce);
            return;
        }
        NativeLane.setStatusCallback(this);
        // The first start takes a fresh generation, so any earlier stamp is outdated.
        probeAndStart(generation.incrementAndGet());
    }

    /** Probes the underlying network's global IPv6 address and starts the lane on it (on the scheduler). */
    public void probeAndStart(final long startGeneration) {
        if (closed.get()) {
            return;
        }
        // Kept in refreshTask so postIfOpen can cancel a start that has not begun yet.
        refreshTask = scheduler.submit(() -> {
            // Checked again on the executor, because a network change or shutdown may come between
            // submitting and running.
            if (closed.get() || startGeneration != generation.get()) {
                return;
            }
            attempts.incrementAndGet();
            Network network = findActiveNetwork();
            // Handle 0 marks that no active network was found.
            networkHandle = network != null ? network.getNetworkHandle() : 0L;
            String local = globalAddress(network);
            lastProbeHost = local;
            probeOk = local != null;
            // Recorded even when no address is found, so a failed probe leaves the prefix null.
            lastPrefix = prefixOf(local);
            if (local == null) {
                Logs.logger.tag(TAG);
                Logs.logger.info("[resi-v6] no global IPv6 address on the underlying network");
                return;
            }
            byte[] nonce = new byte[16];
            random.nextBytes(nonce);
            StringBuilder hex = new StringBuilder();
            for (byte b : nonce) {
                hex.append(String.format("%02x", b & 0xff));
            }
            String nonceHex = hex.toString();
            // elapsedRealtime is monotonic, so wall-clock changes do not move this stamp.
            lastStartMillis = SystemClock.elapsedRealtime();
            // The splicer goes first; the consumer starts only once it is up.
            if (!NativeLane.nativeSplicerStart(rateMbps)) {
                Logs.logger.tag(TAG);
                Logs.logger.warn("[resi-v6] splicer did not start");
                return;
            }
            int port = NativeLane.nativeConsumerStart(local, nonceHex);
            laneReady = port > 0;
            if (!laneReady) {
                // When the consumer fails, the splicer is stopped too, so no half-started lane is
                // left running.
                NativeLane.nativeSplicerStop();
                Logs.logger.tag(TAG);
                Logs.logger.warn("[resi-v6] consumer did not start");
                return;
            }
            // Checked again after the native starts: a network change or shutdown during them
            // keeps this outdated offer from the listener.
            if (!closed.get() && startGeneration == generation.get()) {
                listener.onLaneReady(local, port, nonceHex);
            }
        });
    }

    /** A network change: the lane starts again (unless closed) on what the network is now. */
    public static void postIfOpen(V6LaneController controller, String reason) {
        if (controller.closed.get()) {
            return;
        }
        Logs.logger.tag(TAG);
        Logs.logger.debug("[resi-v6] network change (%s) \u2014 restarting", reason);
        Future running = controller.refreshTask;
        if (running != null) {
            // cancel(false) does not interrupt a start already running; the generation bump below
            // keeps that start silent instead.
            running.cancel(false);
        }
        controller.refreshTask = null;
        // Reset here and counted up by each probe, so attempts counts the starts since the last
        // network change.
        controller.attempts.set(0L);
        controller.lastProbeHost = null;
        controller.probeOk = false;
        controller.laneReady = false;
        // The consumer is stopped before the new start is queued; the splicer is left as it is
        // here.
        NativeLane.nativeConsumerStop();
        controller.lastStartMillis = 0L;
        controller.probeAndStart(controller.generation.incrementAndGet());
    }

    public Network findActiveNetwork() {
        ConnectivityManager manager = vpnService.getSystemService(ConnectivityManager.class);
        return manager != null ? manager.getActiveNetwork() : null;
    }

    /** The /64 the underlying network's global IPv6 address is in, or null. */
    public String currentPrefix() {
        // Probes the current network again rather than reading lastPrefix, so comparing the two
        // shows whether the /64 changed.
        return prefixOf(globalAddress(findActiveNetwork()));
    }

    /**
     * Stops the lane (after any start still running) and tells the listener: TaskDispatcher 19's teardown on its own
     * thread, waited for up to 2 s.
     */
    public void shutdown() {
        // compareAndSet lets only the first call go on; later calls return at once.
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        // shutdown() accepts no new tasks; a queued start will still run, but it sees closed and
        // returns.
        scheduler.shutdown();
        CountDownLatch done = new CountDownLatch(1);
        new Thread(new TaskDispatcher(19, this, done), "resi-v6-teardown").start();
        try {
            // Waits at most 2 s: after that, shutdown returns even if the teardown thread has not
            // counted the latch down.
            done.await(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** After the native stops: the lane is down, and the listener is told. */
    public void releaseGate() {
        // Cleared before the listener is told, so a reader called back from onLaneStopped sees the
        // lane down.
        laneReady = false;
        listener.onLaneStopped("shutdown");
    }

    @Override
    public void onLaneStatus(String role, String status, String detail) {
        Logs.logger.tag(TAG);
        Logs.logger.info("[resi-v6] %s %s %s", role, status, detail);
    }

    private String globalAddress(Network network) {
        if (network == null) {
            return null;
        }
        ConnectivityManager manager = vpnService.getSystemService(ConnectivityManager.class);
        LinkProperties properties = manager != null ? manager.getLinkProperties(network) : null;
        if (properties == null) {
            return null;
        }
        for (LinkAddress address : properties.getLinkAddresses()) {
            InetAddress inet = address.getAddress();
            // Accepts only global unicast IPv6, meaning the first three bits are 001 (2000::/3),
            // and excludes link-local, loopback and site-local addresses. The first match in link
            // order wins.
            if (inet instanceof Inet6Address && !inet.isLinkLocalAddress() && !inet.isLoopbackAddress() && !inet.isSiteLocalAddress()
                    && (inet.getAddress()[0] & 0xe0) == 0x20) {
                return inet.getHostAddress();
            }
        }
        return null;
    }

    /**
     * Turns the first 8 bytes into four 16-bit hex groups without leading zeros. For example,
     * 2001:db8:0:1::5 gives "2001:db8:0:1:" and then "2001:db8:0:1::/64".
     */
    private static String prefixOf(String address) {
        if (address == null) {
            return null;
        }
        try {
            byte[] bytes = InetAddress.getByName(address).getAddress();
            StringBuilder prefix = new StringBuilder();
            for (int i = 0; i < 8; i += 2) {
                prefix.append(Integer.toHexString(((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff))).append(':');
            }
            return prefix.append(":/64").toString();
        } catch (Exception e) {
            return null;
        }
    }
}
