/*
 * Builds two shared cache stores once at class initialization, the default one bound to
 * Dispatchers2.DEFAULT.
 */
package app.core;

public abstract class Defaults3 {

    static {
        Dispatchers2 dispatcher = Dispatchers2.DEFAULT;
        defaultCache = new DefaultCacheStore(dispatcher);
        fallbackCache = new FallbackCacheStore();
    }

    public static final DefaultCacheStore defaultCache;
    public static final FallbackCacheStore fallbackCache;
}
