/*
 * A javax.inject Provider that ignores kind and returns SystemClock.elapsedRealtime() boxed as a
 * Long, so every get is a fresh reading that also counts deep sleep.
 */
package app.core;

import android.os.SystemClock;

import javax.inject.Provider;

/**
 * The millisecond clock RoutingController reads for its session lock and the stale-failure timer:
 * time since boot, which a wall-clock change cannot move, so a healthy stretch is measured as it
 * was lived.
 */
public final class TimeSource implements Provider {
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
