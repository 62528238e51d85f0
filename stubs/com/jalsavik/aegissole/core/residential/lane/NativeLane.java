// Stand-in for the JNI residential lane (consumer and splicer): they start and stop, report their
// status to the registered callback (consumer "listening" on a port, "stopped"; splicer "running",
// "stopped"), and route no packets.
package com.jalsavik.aegissole.core.residential.lane;

import java.util.concurrent.atomic.AtomicInteger;

public final class NativeLane {
    /** Where the lane's status goes: role "consumer" or "splicer", its status and a detail. */
    public interface StatusCallback {
        void onLaneStatus(String role, String status, String detail);
    }

    public static volatile boolean consumerRunning;
    public static volatile boolean splicerRunning;
    public static volatile int consumerPort;
    private static volatile StatusCallback callback;
    private static final AtomicInteger nextPort = new AtomicInteger(42000);

    private NativeLane() {
    }

    public static void setStatusCallback(StatusCallback target) {
        callback = target;
    }

    /** Starts the splicer, paced at {@code rateMbps} (0: unpaced). */
    public static synchronized boolean nativeSplicerStart(int rateMbps) {
        if (rateMbps < 0) {
            return false;
        }
        splicerRunning = true;
        report("splicer", "running", rateMbps + "mbps");
        return true;
    }

    /**
     * Starts the consumer listening on {@code localAddr} for the host's direct connection that
     * presents {@code nonceHex}; the port it listens on, or -1 when it could not start.
     */
    public static synchronized int nativeConsumerStart(String localAddr, String nonceHex) {
        if (localAddr == null || localAddr.isEmpty() || nonceHex == null || nonceHex.length() != 32) {
            return -1;
        }
        if (consumerRunning) {
            return consumerPort;
        }
        consumerRunning = true;
        consumerPort = nextPort.getAndIncrement();
        report("consumer", "listening", localAddr + " " + consumerPort);
        return consumerPort;
    }

    public static synchronized void nativeConsumerStop() {
        if (consumerRunning) {
            consumerRunning = false;
            consumerPort = 0;
            report("consumer", "stopped", "");
        }
    }

    public static synchronized void nativeSplicerStop() {
        if (splicerRunning) {
            splicerRunning = false;
            report("splicer", "stopped", "");
        }
    }

    private static void report(String role, String status, String detail) {
        StatusCallback target = callback;
        if (target != null) {
            target.onLaneStatus(role, status, detail);
        }
    }
}
