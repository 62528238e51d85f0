/*
 * Replays a composable chosen by kind with two stored arguments. Only kind 10 is handled; any
 * other kind throws IllegalStateException.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/** Replays a composable with the arguments of its last call; kind 10 is CursorUtils.AccountGate. */
public final class IndexedRestart implements Function2 {
    public final int changed;
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedRestart(int changed, int kind, Object first, Object second) {
        this.changed = changed;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.kind) {
            case 10:
                // first must be a Clock3 and second a SpringConfig. The incoming flags play no
                // part; the stored ones are used.
                CursorUtils.AccountGate((Clock3) this.first, (SpringConfig) this.second, (Composer) composer,
                        ComposeUtils.updateChangedFlags(this.changed | 1));
                return UnitMarker.INSTANCE;
            default:
                throw new IllegalStateException("IndexedRestart kind " + this.kind);
        }
    }
}
