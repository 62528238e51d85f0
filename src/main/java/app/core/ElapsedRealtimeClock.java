/*
 * Provides a shared Clock3 whose now returns Android's elapsed realtime, in milliseconds since
 * boot including deep sleep, boxed as a Long.
 */
package app.core;

import android.os.SystemClock;

public final class ElapsedRealtimeClock extends FunctionReferenceBase implements Clock3 {
    public static final ElapsedRealtimeClock ELAPSED_REALTIME;

    static {
        // Built as a function reference to SystemClock.elapsedRealtime, which takes no arguments
        // and returns a long.
        ElapsedRealtimeClock elapsedRealtimeClock = new ElapsedRealtimeClock(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
        ELAPSED_REALTIME = elapsedRealtimeClock;
    }

    public ElapsedRealtimeClock(int n2, Class clazz, String string2, String string3, int n3) {
        super(n2, clazz, string2, string3, n3);
    }

    @Override
    public final Object now() {
        return SystemClock.elapsedRealtime();
    }
}
