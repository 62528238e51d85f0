/*
 * Property reference with no bound receiver: resolve forwards to the reflected ReadableProperty,
 * and invoke forwards to get.
 */
package app.core;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KCallable;

public class ReflectiveProperty extends PropertyReference1 implements ReadableProperty {
    public ReflectiveProperty(Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public final KCallable computeReflected() {
        // getClass on the factory only dereferences it, throwing if it is null, and the reference
        // itself serves as its reflected form.
        ReflectionFactoryHolder.factory.getClass();
        return this;
    }

    @Override
    public Object get(Object obj) {
        resolve();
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
