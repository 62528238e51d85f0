/*
 * Holds its parent component and a DoubleCheck provider, which creates a Root at most once, on
 * first access.
 */
package app.core;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ServiceHolder implements Observer, Listener, Reader {
    public final ServiceHolder self;
    public final ServiceComponent delegate;
    public final Provider lazyRoot;

    public ServiceHolder(ServiceComponent root) {
        this.self = this;
        this.delegate = root;
        this.lazyRoot = DoubleCheck.provider(new Root());
    }
}
