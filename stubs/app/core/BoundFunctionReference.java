/*
 * Stand-in (stubs/): Kotlin's bound function reference (FunctionReferenceImpl) under the receiver's name: invoke()
 * calls the named no-argument method on the bound receiver (e.g. PendingResult::finish). No part of the app.
 */
package app.core;

import java.lang.reflect.Method;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BoundFunctionReference implements Function0<Unit> {
    private final Object receiver;
    private final Class<?> owner;
    private final String name;

    public BoundFunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int kind) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public Unit invoke() {
        try {
            // The method is found by name through reflection, so only a public no-argument method
            // resolves; arity, signature and flags are ignored.
            Method method = owner.getMethod(name);
            method.invoke(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
