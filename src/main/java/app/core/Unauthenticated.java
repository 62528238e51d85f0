/*
 * A singleton sign-out status: the constructor is private, so compare with INSTANCE.
 */
package app.core;

/** Signed out: no session is held. */
public final class Unauthenticated extends AuthStatus {
    public static final Unauthenticated INSTANCE = new Unauthenticated();

    private Unauthenticated() {
    }
}
