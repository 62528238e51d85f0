/*
 * Returns the serializer for PushCleanupDebtState, created on first access through the lazy value
 * in its static single field.
 */
package com.jalsavik.aegissole.core.notifications;

import kotlin.Lazy;
import app.core.PushCleanupDebtState;

import kotlinx.serialization.KSerializer;

public final class PushCleanupDebtState$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) PushCleanupDebtState.single).getValue();
    }
}
