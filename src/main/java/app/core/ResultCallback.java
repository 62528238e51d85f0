/*
 * Status listener that ignores every event except errors. On an error it takes the Clock3 held by
 * lazyHandler and calls now(), discarding the result.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements StatusListener {
    public final ValueSetter lazyHandler;

    public ResultCallback(ValueSetter lazyHandler) {
        super();
        this.lazyHandler = lazyHandler;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onError(Exception error) {
        // The error itself must be non-null but is not otherwise used.
        Intrinsics.checkNotNullParameter(error, "error");
        ((Clock3) this.lazyHandler.getValue()).now();
    }

    @Override
    public void onStopped() {
    }
}
