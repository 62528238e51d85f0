/*
 * Registry holder in which the key set and the lock are static and shared by every instance, while
 * each instance keeps its own listener and starts with DefaultResolver as its resolver.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import java.util.LinkedHashSet;

public final class LazyRegistry {
    public static final LinkedHashSet registeredKeys = new LinkedHashSet();
    public static final Object lock = new Object();
    public final Function1 defaultResolver;
    public final Listener listener;

    public LazyRegistry(Listener listener) {
        this.defaultResolver = DefaultResolver.INSTANCE;
        this.listener = listener;
    }
}
