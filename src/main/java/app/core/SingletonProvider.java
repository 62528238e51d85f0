/*
 * Caches the first value a Factory produces and returns it on every later call, using
 * double-checked locking on volatile fields. of wraps a factory once, and get creates the value
 * under the instance lock and then drops the factory so it can be collected.
 */
package app.core;

import dagger.internal.Factory;

public final class SingletonProvider implements dagger.internal.Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Factory factory;
    public volatile Object cachedValue;

    public static dagger.internal.Provider of(Factory factory) {
        // A factory that is already a SingletonProvider is returned as is, so it is never wrapped
        // twice.
        if ((Object) factory instanceof SingletonProvider) {
            return factory;
        }
        SingletonProvider ret = new SingletonProvider();
        // UNINITIALIZED marks the empty state, so a factory that returns null is cached like any
        // other value.
        ret.cachedValue = UNINITIALIZED;
        ret.factory = factory;
        return ret;
    }

    @Override
    public Object get() {
        // Fast path: a single volatile read, with no locking once the value is set.
        Object value = cachedValue;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = cachedValue;
                if (value == UNINITIALIZED) {
                    value = factory.get();
                    // If factory.get() re-entered this provider and stored a value, a different
                    // result from this call means a dependency cycle; the same object is accepted.
                    Object reentrantValue = cachedValue;
                    if (reentrantValue != UNINITIALIZED && reentrantValue != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + reentrantValue + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    cachedValue = value;
                    // The factory is cleared after the value is published, so it can be
                    // garbage-collected; later calls never reach it because cachedValue is already
                    // set.
                    factory = null;
                }

            }
        }
        return value;
    }
}
