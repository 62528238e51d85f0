package app.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stand-in for kotlinx.coroutines' Dispatchers under the callers' name: the background worker pool. */
public final class Dispatcher {
    /** Dispatchers.Default. */
    public static final CoroutineDispatcher worker = Dispatchers.getDefault();
    /** Dispatchers.Default, as the residential controller names it. */
    public static final CoroutineDispatcher shared = worker;

    private Dispatcher() {
    }
}
