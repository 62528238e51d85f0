/*
 * Connects a back callback to a lifecycle. While the lifecycle is started, the callback sits in
 * the dispatcher's callback list; on stop its handle is cancelled, and on destroy the registration
 * tears itself down. The constructor subscribes the registration as a lifecycle observer. The
 * handle created on start is kept, so that stop and cancel can remove the callback again.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BackCallbackRegistration implements AttachListener, Cancellable {
    public BackCallbackHandle activeCallback;

    public final BackDispatcher dispatcher;
    public final LifecycleRegistry lifecycle;
    public final BackCallback callback;

    public BackCallbackRegistration(final BackDispatcher dispatcher, final LifecycleRegistry lifecycle,
                                    final BackCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.addObserver(this);
    }

    @Override
    public final void cancel() {
        this.lifecycle.removeObserver(this);
        this.callback.cancellables.remove(this);
        // The field is read into a local first, and is cleared only after that handle has been
        // cancelled.
        final BackCallbackHandle activeCallback = this.activeCallback;
        if (activeCallback != null) activeCallback.cancel();
        this.activeCallback = null;
    }

    @Override
    public final void attach(final LifecycleSource source, final LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            final BackDispatcher dispatcher = this.dispatcher;
            final BackCallback callback = this.callback;
            dispatcher.getClass();
            Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
            // The callback goes to the tail of the deque. Its handle is put in the callback's
            // cancellables before the dispatcher recomputes which callbacks are enabled.
            dispatcher.callbacks.addLast(callback);
            final BackCallbackHandle handle = new BackCallbackHandle(dispatcher, callback);
            callback.cancellables.add(handle);
            dispatcher.updateEnabledCallbacks();
            // The callback's enabled-change hook is pointed at the dispatcher's
            // updateEnabledCallbacks, the same method called just above.
            callback.enabledChangedCallback = new MethodReference(0, dispatcher, BackDispatcher.class,
                    "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 23);
            this.activeCallback = handle;
            return;
        }
        if (event == LifecycleEvent.ON_STOP) {
            final BackCallbackHandle handle = this.activeCallback;
            if (handle != null) {
                // Stop only cancels the handle and keeps the lifecycle observer, so a later start
                // adds the callback again with a new handle.
                handle.cancel();
            }
        }
        else if (event == LifecycleEvent.ON_DESTROY) {
            this.cancel();
        }
    }
}
