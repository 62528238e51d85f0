/*
 * A one-method supplier that returns an untyped Object when called.
 */
package app.core;

/**
 * A value read when it is needed: now() computes or fetches it at the time of the call.
 */
public interface Clock3 {
    Object now();
}
