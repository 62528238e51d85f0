/*
 * Returns the serializer held in AuthorityStatus's lazily initialized cache, which creates it on
 * first access.
 */
package com.jalsavik.aegissole.core.update;

import app.core.AuthorityStatus;
import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class ForcedArtifactPhase$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) AuthorityStatus.cachedSerializer).getValue();
    }
}
