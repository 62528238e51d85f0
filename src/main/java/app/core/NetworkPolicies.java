/*
 * Cannot be instantiated. DEFAULT is built once, when the class is first initialized.
 */
package app.core;

/**
 * The shared network policies; DEFAULT is the one object every holder receives.
 */
public final class NetworkPolicies {
    public static final NetworkPolicy DEFAULT = new NetworkPolicy();

    private NetworkPolicies() {
    }
}
