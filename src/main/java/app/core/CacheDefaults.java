/*
 * Holds one shared Mapper constant, built with the argument 12.
 */
package app.core;

public abstract class CacheDefaults {
    public static final Mapper DEFAULT_CAPACITY = new Mapper(12);
}
