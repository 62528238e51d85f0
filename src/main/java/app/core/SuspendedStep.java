/*
 * Holds the resume state for EntitlementManager.refreshTokenAndRetry; savedManager and key are
 * left for that method to fill, since nothing here sets them.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedStep extends ContinuationImpl {
    public final EntitlementManager entitlementManager;
    public EntitlementManager savedManager;
    public SessionKey key;
    public Object result;
    public int label;

    public SuspendedStep(EntitlementManager entitlementManager, ContinuationImpl continuation) {
        super(continuation);
        this.entitlementManager = entitlementManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label signals that the method is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.entitlementManager.refreshTokenAndRetry(null, this);
    }
}
