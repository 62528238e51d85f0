/*
 * A stateless singleton Banner: every use shares INSTANCE, and toString gives the name Grace.
 */
package app.core;

/** The subscription is in its payment grace period. */
public final class GraceState implements Banner {
    public static final GraceState INSTANCE = new GraceState();

    private GraceState() {
    }

    @Override
    public String toString() {
        return "Grace";
    }
}
