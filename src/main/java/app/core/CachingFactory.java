/*
 * Creates view models by routing on the class. Classes that are keys in the factories map go to a
 * DelegatingFactory built around the shared-limit owner, and every other class goes to the
 * fallback factory.
 */
package app.core;

public final class CachingFactory implements ModelFactory {
    public static final ResidentialTunnelFactory SHARED_LIMIT = new ResidentialTunnelFactory(10);
    public final ClassFactoryMap factories;
    public final ModelFactory fallbackFactory;
    public final DelegatingFactory creationFactory;

    public CachingFactory(ClassFactoryMap factoryMap, ModelFactory b, FactoryOwner sharedLimitFactory) {
        this.factories = factoryMap;
        this.fallbackFactory = b;
        this.creationFactory = new DelegatingFactory(1, sharedLimitFactory);
    }

    @Override
    public final ViewModelBase create(Class modelClass) {
        // A mapped class can only be built through the overload that takes extras, so this
        // extras-free path rejects it instead of handing it to the fallback.
        if (factories.containsKey(modelClass)) throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        return fallbackFactory.create(modelClass);
    }

    @Override
    public final ViewModelBase create(Class modelClass, MutableExtras extras) {
        // The extras are passed through unchanged on both branches, and only the map lookup picks
        // the target.
        if (factories.containsKey(modelClass)) return creationFactory.create(modelClass, extras);
        return fallbackFactory.create(modelClass, extras);
    }
}
