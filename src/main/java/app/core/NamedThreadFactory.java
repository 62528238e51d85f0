/*
 * Every thread it makes gets the same fixed name, with no numbering. Other thread settings come
 * from the Thread constructor's defaults.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

/** Makes threads that carry the given name, such as StartupInitializer's loader thread. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
