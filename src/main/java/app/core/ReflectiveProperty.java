package app.core;

/**
 * Property reference whose get always ends by throwing after resolving the reflected target.
 */
public class ReflectiveProperty extends CallableBase implements ReadableProperty {
    public ReflectiveProperty(Class owner, String name, String signature, int flags) {
        super(NoReceiverMarker.INSTANCE, owner, name, signature, flags);
    }

    @Override
    public final FunctionType computeReflected() {
        Reflection.a.getClass();
        return this;
    }

    @Override
    public Object get(Object obj) {
        resolve();
        // Throwing null raises a NullPointerException, so get never returns normally.
        throw null;
    }

    @Override
    public final void resolve() {
        ((ReadableProperty) getReflected()).resolve();
    }

    @Override
    public final Object invoke(Object p1) {
        return get(p1);
    }
}
