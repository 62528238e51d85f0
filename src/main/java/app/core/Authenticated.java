/*
 * A single shared instance, so status checks can compare by identity.
 */
package app.core;

/** Signed in: a session is held. */
public final class Authenticated extends AuthStatus {
    public static final Authenticated INSTANCE = new Authenticated();

    private Authenticated() {
    }
}
