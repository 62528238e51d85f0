/*
 * Every thread it hands out carries the fixed name auth-route-prewarm and is marked daemon.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the auth route selector's background thread: a daemon, so that it never keeps the process
 * alive.
 */
public final class PrewarmThreadFactory implements ThreadFactory {
    public final int kind;

    public PrewarmThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "auth-route-prewarm");
        // The thread has not been started yet here, and setDaemon must be called before start.
        thread.setDaemon(true);
        return thread;
    }
}
