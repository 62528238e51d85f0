/*
 * A Function1 applied to each stored push cleanup debt; it turns the one debt that matches both
 * the owner generation and the registration id into CleanupRequired.
 */
package app.core;

import com.jalsavik.aegissole.core.notifications.PushCleanupDebt;

import kotlin.jvm.functions.Function1;

/**
 * PushCleanupStore.addDebt's transform: the stored debt of that owner generation and registration
 * becomes due for cleanup; every other debt stays as it is.
 */
public final class DebtUpdate implements Function1 {
    public final long ownerGeneration;
    public final String registrationId;

    public DebtUpdate(long ownerGeneration, String registrationId) {
        this.ownerGeneration = ownerGeneration;
        this.registrationId = registrationId;
    }

    @Override
    public Object invoke(Object value) {
        PushCleanupDebt debt = (PushCleanupDebt) value;
        // Both fields must match. A debt with the same registration but another owner generation
        // is returned untouched, and so is one with the same generation but another registration;
        // every unmatched debt comes back as the very same object.
        if (debt.ownerGeneration == this.ownerGeneration && debt.registrationId.equals(this.registrationId)) {
            return PushCleanupDebt.copy(debt, PushCleanupDebtState.CleanupRequired);
        }
        return debt;
    }
}
