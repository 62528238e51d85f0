package app.core;

/**
 * Stand-in for the store billing gateway (Google Play Billing behind EntitlementManager's
 * constructor). Play billing is not served and purchases happen on the web checkout, so this
 * gateway is unpaid: it holds no purchase and has nothing to restore. No caller uses a member of
 * it yet (EntitlementManager only takes it), so it has none; plan time comes only from the control
 * plane's entitlement answer.
 */
public final class StoreBillingGateway {
    public StoreBillingGateway() {
    }
}
