/*
 * Runs a callback with the failure cause at most once, however many times or from however many
 * threads onFailure is called. An atomic field updater flips a private volatile flag from 0 to 1,
 * and only the call that wins that swap invokes the handler.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends AbstractJobBase {
    /**
     * Updater bound by name to the field below; renaming that field or making it non-volatile
     * makes the updater creation fail when the class loads.
     */
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile;
    public final Function1 handler;

    public OnceCancelHandler(Function1 function1) {
        this.handler = function1;
    }

    @Override // app.core.AbstractJobBase
    public final boolean isCompleting() {
        return true;
    }

    @Override // app.core.AbstractJobBase
    public final void onFailure(Throwable th) {
        // Only the caller that moves the flag from 0 to 1 runs the handler; later or concurrent
        // calls see 1 and return without calling it.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(th);
        }
    }
}
