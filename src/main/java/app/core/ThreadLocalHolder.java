/*
 * Holds the integer constant DEFAULT_VALUE, zero, set during class initialization.
 */
package app.core;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ThreadLocal<>();
    }
}
