// Stand-in for the JNI residential lane (consumer and splicer): nothing starts here, so stopping
// is a no-op that records that the lane is down; it routes no packets.
package com.jalsavik.aegissole.core.residential.lane;

public final class NativeLane {
    public static volatile boolean consumerRunning;
    public static volatile boolean splicerRunning;

    private NativeLane() {
    }

    public static void nativeConsumerStop() {
        consumerRunning = false;
    }

    public static void nativeSplicerStop() {
        splicerRunning = false;
    }
}
