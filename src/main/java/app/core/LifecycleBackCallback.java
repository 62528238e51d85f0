/*
 * Reacts to lifecycle events in one of two ways, chosen by kind. Kind 0 treats target as a
 * DispatcherHolder and host as a Canvas2. On ON_CREATE it hands the host's back-invoked dispatcher
 * to the holder and registers the holder's current callback state. Any other kind compares the
 * event with target and, on a match, reads host's value as a Clock3 and calls now, discarding the
 * result.
 */
package app.core;

import android.window.OnBackInvokedDispatcher;

public final class LifecycleBackCallback implements AttachListener {
    public final int kind;
    public final Object target;
    public final Object host;

    public LifecycleBackCallback(int kind, Object target, Object host) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void attach(LifecycleSource source, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                if (event == LifecycleEvent.ON_CREATE) {
                    OnBackInvokedDispatcher onBackInvokedDispatcher3 = ((Canvas2) this.host).getOnBackInvokedDispatcher();
                    DispatcherHolder bVar2 = (DispatcherHolder) this.target;
                    bVar2.dispatcher = onBackInvokedDispatcher3;
                    bVar2.register(bVar2.callbackState);
                }
                return;
            default:
                if (event == (LifecycleEvent) this.target) {
                    ((Clock3) ((ValueSetter) this.host).getValue()).now();
                }
                return;
        }
    }
}
