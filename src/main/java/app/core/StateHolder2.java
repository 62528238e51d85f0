/*
 * Pairs an AtomicReference that starts at null with a coroutine Mutex created unlocked, for
 * callers to share.
 */
package app.core;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder2 {
    public final AtomicReference ref = new AtomicReference(null);
    public final Mutex store = MutexKt.Mutex(false);
}
