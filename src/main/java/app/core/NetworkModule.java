/*
 * Holds one constant whose value is zero. Its private constructor prevents instances.
 */
package app.core;

/**
 * The network module's class: ServiceFactory reads MARKER (and drops it) before each HTTP-stack
 * binding, which only makes sure the class is loaded.
 */
public final class NetworkModule {
    public static final int MARKER = 0;

    private NetworkModule() {
    }
}
