/*
 * Holds suspended state for ResidentialHost.establishSession. The L$ fields keep values across
 * suspension, label records the resume point, and result stores the value the coroutine was
 * resumed with. invokeSuspend sets bit 0x80000000 of label and re-enters establishSession with
 * this continuation, passing null for every other argument.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HostResolveContinuation extends ContinuationImpl {
    public ResidentialHost L$0;
    public HostRequest L$1;
    public String L$2;
    public Object L$3;
    public Object L$4;
    public HostResponse L$5;
    public Object result;
    public int label;
    public final ResidentialHost residentialHost;

    public HostResolveContinuation(ResidentialHost residentialHost, ContinuationImpl continuation3) {
        super(continuation3);
        this.residentialHost = residentialHost;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.residentialHost.establishSession(null, null, null, null, this);
    }
}
