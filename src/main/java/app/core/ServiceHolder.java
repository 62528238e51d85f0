package app.core;

/**
 * Component holder that refers to itself through self and builds its root lazily on first access.
 */
public final class ServiceHolder implements Observer, Listener, Reader {
    public final ServiceHolder self;
    public final ServiceComponent delegate;
    public final Lazy2 lazyRoot;

    public ServiceHolder(ServiceComponent root) {
        this.self = this;
        this.delegate = root;
        this.lazyRoot = LazyFactory.create(new Root());
    }
}
