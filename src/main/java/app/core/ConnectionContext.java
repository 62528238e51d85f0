/*
 * Task context element that wraps a non-null ConnectionWrapper under the static KEY. fold applies
 * the operation once with this element, while plus, minusKey and get delegate to the
 * ContextElements helpers.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine context element holding a ConnectionWrapper.
 * Allows the ConnectionWrapper to be passed via coroutine context.
 */
public final class ConnectionContext implements TaskContextElement {

    public final ConnectionWrapper connectionWrapper;

    public ConnectionContext(ConnectionWrapper connectionWrapper) {
        // Rejects null with Kotlin's parameter check before the field is set.
        Intrinsics.checkNotNullParameter(connectionWrapper, "connectionWrapper");
        this.connectionWrapper = connectionWrapper;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final TaskContextKey getKey() {
        // Every instance returns the same static KEY, so a lookup by that key matches any
        // ConnectionContext.
        return KEY;
    }

    @Override
    public final TaskContext plus(TaskContext context) {
        return ContextElements.plus(this, context);
    }

    @Override
    public final TaskContext minusKey(TaskContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override
    public final TaskContextElement get(TaskContextKey key) {
        return ContextElements.get(this, key);
    }

    /** Key for ConnectionContext element. */
    public static final Mapper KEY = new Mapper(1);

}
