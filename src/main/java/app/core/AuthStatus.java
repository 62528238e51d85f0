/*
 * Models sign-in status as singletons compared by identity. The constructor is package-private, so
 * subclasses can only be declared in this package.
 */
package app.core;

/**
 * The app's sign-in status: {@link Authenticated}, {@link Unauthenticated}, or {@link Loading}
 * while it is not known yet (the redirect leaves the route alone then).
 */
public abstract class AuthStatus {
    AuthStatus() {
    }

    /** The status before the stored session has been read. */
    public static final class Loading extends AuthStatus {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }
}
