/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The works running and those moved to the foreground (under lock), and the wake lock kept while any is. */
public final class WorkProcessor {
    public static final String TAG = "WM-Processor";
    public final Object lock = new Object();
    /** Who is told when a work has executed (ExecutionListener), called under the lock. */
    public final java.util.ArrayList outerListeners = new java.util.ArrayList();
    public final Context context;
    public final Map<String, RunningWork> runningWorks = new HashMap<>();
    public final Map<String, RunningWork> foregroundWorks = new HashMap<>();
    public WakeLockSession foregroundLock;

    /**
     * Holds state only: androidx's Processor also starts, stops and promotes works, which no
     * method here does.
     */
    public WorkProcessor(Context context) {
        this.context = context;
    }
}
