/*
 * Each invoke returns a new mutable state holding false, so every dialog flag starts closed and no
 * two callers share one state.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/** SettingsScreen's saveable dialog flags' initial value (kind 0 the language dialog, 1 the info dialog): a state holding false. */
public final class QI0 implements zR, Function0 {
    public final int kind;

    public QI0(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Flows.mutableStateOf(Boolean.FALSE);
    }
}
