/*
 * Single element acting as its own chain: the predicate and the fold operation are each applied
 * once, to this element.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public interface Visitable extends ContextChain {
    @Override
    default boolean containsKey(SuspendFunction1 predicate) {
        return (Boolean) predicate.invoke(this);
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
