package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in: Compose's derivedStateOf: a state whose value is computed from its calculation on each
 * read, so a composition that reads it also reads (and observes) the states the calculation reads.
 */
final class DerivedState extends StateHolder {
    private final Object calculation;

    DerivedState(Object calculation) {
        super(null);
        this.calculation = calculation;
    }

    @Override
    public Object getValue() {
        // Compose caches the result until a state the calculation read changes, while this stub
        // recomputes it on every read.
        if (calculation instanceof Clock3) {
            return ((Clock3) calculation).now();
        }
        return ((Function0) calculation).invoke();
    }

    @Override
    public void setValue(Object value) {
        throw new UnsupportedOperationException("a derived state is read-only");
    }
}
