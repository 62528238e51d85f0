/*
 * A stateless singleton clock whose now() returns System.nanoTime() boxed as a Long. Its values
 * only make sense as differences between two readings, not as wall-clock time.
 */
package app.core;

/**
 * The monotonic clock of the auth route selector and interceptor: now() is System.nanoTime(), for
 * cooldown ends and elapsed times.
 */
public final class DefaultClock implements Clock3 {
    public static final DefaultClock INSTANCE = new DefaultClock();

    private DefaultClock() {
    }

    @Override
    public Object now() {
        return System.nanoTime();
    }
}
