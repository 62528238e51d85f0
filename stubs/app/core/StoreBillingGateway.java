package app.core;

/**
 * Stand-in for the store billing gateway (Google Play Billing behind EntitlementManager's
 * constructor). Play billing is not served and purchases happen on the web checkout, so this
 * gateway is unpaid: it holds no purchase and has nothing to restore. Plan time comes only from the
 * control plane's entitlement answer.
 */
public final class StoreBillingGateway {
    public StoreBillingGateway() {
    }

    /** Whether the store holds an active subscription purchase of this user ("restore purchases"): never. */
    public boolean isSubscribed() {
        return false;
    }
}
