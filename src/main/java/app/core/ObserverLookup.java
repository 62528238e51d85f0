/*
 * Answers lookups only for EmptyState.INSTANCE, returning the current Snapshot from the insets'
 * placementState flow.
 */
package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ObserverLookup extends BuiltinSerializers {
    public InsetsLayout insets;

    @Override
    public final boolean matches(UplinkHolder key) {
        // Throws NullPointerException when insets is unset, so insets must be assigned before
        // matches or resolve is called.
        insets.getClass();
        return key == EmptyState.INSTANCE;
    }

    @Override
    public final Object resolve(UplinkHolder key) {
        insets.getClass();
        if (key != EmptyState.INSTANCE) {
            ErrorLogger.fail("Check failed.");
        }
        MutableStateFlow insets = this.insets.placementState;
        return (Snapshot) insets.getValue();
    }
}
