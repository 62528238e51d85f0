/*
 * Turns a System.nanoTime start reading into elapsed milliseconds, using the monotonic clock
 * rather than wall time.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/**
 * Elapsed time for the auth health probe.
 */
public final class ElapsedClock {
    private ElapsedClock() {
    }

    /** Milliseconds since [startNanos], a System.nanoTime() reading. */
    public static long since(long startNanos) {
        // toMillis truncates, so 1,999,999 ns reads as 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }
}
