/*
 * Holds the resume state for a suspending ApiClient.callProvider call and re-enters that method
 * when resumed.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCall extends ContinuationImpl {
    public final ApiClient apiClient;
    public Object result;
    public int label;

    public SuspendedCall(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label as a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.apiClient.callProvider(null, this);
    }
}
