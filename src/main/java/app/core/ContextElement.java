/*
 * Base for a single-element execution context that is its own entry under the key it was
 * constructed with. Folding hands this element to the operation once, and combining, removing and
 * lookup by key are left to ContextFactory.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public abstract class ContextElement implements ExecutionContextElement {
    public final ExecutionContextKey key;

    public ContextElement(ExecutionContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // A single element folds in one step: the operation receives the initial value and this
        // element, and its result is returned.
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecutionContextKey getKey() {
        return this.key;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return ContextFactory.plus(this, context);
    }

    @Override
    public ExecutionContext minusKey(ExecutionContextKey key) {
        return ContextFactory.minusKey(this, key);
    }

    @Override
    public ExecutionContextElement get(ExecutionContextKey key) {
        return ContextFactory.get(this, key);
    }
}
