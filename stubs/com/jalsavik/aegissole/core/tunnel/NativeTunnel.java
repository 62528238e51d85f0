// Stand-in for the JNI tunnel library (hev-socks5-tunnel style: TProxyStartService/TProxyGetStats):
// it starts and stops, reports running and counters that move while it runs, and routes no packets.
package com.jalsavik.aegissole.core.tunnel;

public final class NativeTunnel {
    public static volatile boolean isLoaded = true;
    public static volatile boolean isRunning;
    private static volatile boolean fleetActive;
    private static volatile long startedAtMs;
    private static volatile long exitIpv6Deadline;

    private NativeTunnel() {
    }

    public static boolean isAvailable() {
        return isLoaded;
    }

    /** Starts the tunnel over the TUN descriptor {@code fd} with the config at {@code configPath}. */
    public static synchronized void TProxyStartService(String configPath, int fd) {
        // configPath and fd go unused here, whereas hev-socks5-tunnel reads its config file and
        // moves packets through the TUN descriptor.
        startedAtMs = System.currentTimeMillis();
        isRunning = true;
    }

    public static synchronized void stop() {
        isRunning = false;
        fleetActive = false;
    }

    /** {txPackets, txBytes, rxPackets, rxBytes}; they grow with the time the tunnel has run. */
    public static long[] TProxyGetStats() {
        if (!isRunning) {
            return new long[4];
        }
        long ms = Math.max(0L, System.currentTimeMillis() - startedAtMs);
        // The counts come from run time alone, so 1000 ms gives {125, 96000, 250, 512000};
        // hev-socks5-tunnel counts the packets and bytes it actually carried.
        return new long[]{ms / 8L, ms * 96L, ms / 4L, ms * 512L};
    }

    public static boolean isFleetActive() {
        return fleetActive;
    }

    public static void fleetDatagramStop() {
        fleetActive = false;
        fleetServerId = null;
    }

    /** The node the fleet datagram path runs to while active (its status). */
    public static volatile String fleetServerId;

    /**
     * Starts the fleet datagram path to node serverId's datagram port with the lease's 139-byte attestation, the
     * lane's private key and the node's public key (and the optional via relay); it routes no packets.
     */
    public static synchronized boolean fleetDatagramStart(String serverId, int port, byte[] auth, byte[] privateKey, byte[] nodePublicKey,
                                                          String viaHost, int viaPort, byte[] viaAuth, byte[] viaSid) {
        if (!isRunning || port < 1 || port > 65535 || auth.length != 139 || privateKey.length != 32 || nodePublicKey.length != 32) {
            return false;
        }
        fleetServerId = serverId;
        fleetActive = true;
        return true;
    }

    public static void setExitIpv6Deadline(long deadline) {
        exitIpv6Deadline = deadline;
    }
}
