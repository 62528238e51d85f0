/*
 * Returns the serializer held in InstallPhase's lazily initialized cache, which creates it on
 * first access.
 */
package com.jalsavik.aegissole.core.update;

import app.core.InstallPhase;
import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class InstallAttemptPhase$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) InstallPhase.cachedSerializer).getValue();
    }
}
