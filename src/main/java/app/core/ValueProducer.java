/*
 * Base for producers that turn an object into a StateResult and keep a StateStore, built from a
 * default factory, as their default holder. reconcile keeps an existing holder when it still fits
 * a new result and otherwise builds a fresh one.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class ValueProducer {
    public final StateStore store;

    public ValueProducer(Action0 defaultFactory) {
        this.store = new StateStore(defaultFactory);
    }

    public abstract StateResult toResult(Object obj);

    public StateValue defaultHolder() {
        return this.store;
    }

    // Reuses the current holder when it still fits the result, otherwise builds a new one
    public final StateValue reconcile(StateResult stateResult, StateValue stateValue) {
        StateValue reused = null;
        Object created;
        // A dynamic holder is kept only for a dynamic result, and its state is updated in place.
        if (stateValue instanceof DynamicValueHolder) {
            if (stateResult.dynamic) {
                DynamicValueHolder dynamicHolder = (DynamicValueHolder) stateValue;
                reused = dynamicHolder;
                dynamicHolder.state.setValue(stateResult.value());
            }
        } else if (stateValue instanceof PlainValue) {
            // Example: a PlainValue holding 3 is reused for a non-dynamic result whose value is 3,
            // while a value of 4 gives a new PlainValue(4).
            if ((stateResult.overridden || stateResult.storedValue != null) && !stateResult.dynamic) {
                Object asResult = stateResult.value();
                PlainValue plainHolder = (PlainValue) stateValue;
                if (Intrinsics.areEqual(asResult, plainHolder.value)) {
                    reused = plainHolder;
                }
            }
        }
        if (reused != null) {
            return reused;
        }
        if (stateResult.dynamic) {
            StateRecordPolicy stateRecordPolicy = stateResult.policy;
            Object asDynamic = stateResult.storedValue;
            // The new record is seeded from storedValue; a null policy falls back to the default
            // policy.
            created = new DynamicValueHolder(new StateRecord(asDynamic, stateRecordPolicy != null ? stateRecordPolicy : PolicyHolder.defaultPolicy));
        } else {
            created = new PlainValue(stateResult.value());
        }
        return (StateValue) created;
    }
}
