/*
 * The policy has no fields or behavior. Companion is one static instance, and its private
 * constructor stops any other from being made.
 */
package app.core;

/**
 * The network policy the config sync and offline managers share (ServiceFactory id 40 hands out
 * NetworkPolicies.DEFAULT).
 */
public final class NetworkPolicy {
    public static final Companion Companion = new Companion();

    public NetworkPolicy() {
    }

    /** The class's companion; ServiceFactory touches it before handing out the default. */
    public static final class Companion {
        private Companion() {
        }
    }
}
