/*
 * Reads the current value of source each time now() is called and shapes it according to kind.
 * Kinds 0 to 3 each have their own handling, and any other kind casts the value to Thresholds.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import java.util.List;

public final class DeferredValue extends ComposeLambdaBase implements Clock3 {
    public final int kind;
    public final ValueSetter source;

    public DeferredValue(int kind, ValueSetter source) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override // app.core.Clock3
    public final Object now() {
        switch (this.kind) {
            case 0:
                // Kind 0 is the only branch that tolerates a null source; it then yields null
                // instead of a list.
                StateHolder state = this.source;
                return state != null ? (List) state.getValue() : null;
            case 1:
                Boolean flag = (Boolean) this.source.getValue();
                return flag;
            case 2:
                // Kind 2 expects the stored value to be another Clock3 and returns the result of
                // that clock's now().
                Object resolver = this.source.getValue();
                return (LazyResult) ((Clock3) resolver).now();
            case 3:
                Object factory = this.source.getValue();
                // Kind 3 builds a new LazyListScope on every call from the stored function.
                return new LazyListScope((Function1) factory);
            default:
                return (Thresholds) this.source.getValue();
        }
    }
}
