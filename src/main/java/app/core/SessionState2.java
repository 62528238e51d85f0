/*
 * A mutable holder for session-related objects, handlers, buffers and flags, with no behaviour;
 * NONE is a constant 0. Fields start as null or false.
 */
package app.core;

import android.os.Handler;

public final class SessionState2 {
    public static final int NONE = 0;

    public TunnelCache sessionStore;
    public Handler mainHandler;
    public MasterKeyHolder sessionJob;
    public boolean active;
    public boolean paused;
    public PaintHolder networkSource;
    public SessionBuffer primaryBuffer;
    public SessionBuffer secondaryBuffer;
    public SessionBuffer fallbackBuffer;
    public io channel;
    public SessionCallback sessionCallback;
    public Handler workHandler;
}
