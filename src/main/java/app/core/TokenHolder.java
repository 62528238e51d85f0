/*
 * token is volatile, so a value written on one thread is seen by readers on other threads without
 * locking.
 */
package app.core;

/**
 * Holds the access token that control-plane requests carry (ServiceFactory id 9). It starts empty: a
 * request made before sign-in goes out without one.
 */
public final class TokenHolder {
    public volatile String token;

    public TokenHolder() {
    }
}
