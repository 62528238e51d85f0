/*
 * Declares the two phases and serializes them under another enum's serial name, so encoded values
 * keep that name.
 */
package app.core;

import com.jalsavik.aegissole.core.update.ForcedArtifactPhase$Companion;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumSerializer;

/**
 * How far a forced release has come (serialized as com.jalsavik.aegissole.core.update.ForcedArtifactPhase): announced,
 * or its archive verified.
 */
public enum AuthorityStatus {
    Available, VerifiedArtifact;

    public static final ForcedArtifactPhase$Companion Companion = new ForcedArtifactPhase$Companion();

    /** The status's serializer, built on first use (ForcedArtifactPhase's companion hands it out). */
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new EnumSerializer("com.jalsavik.aegissole.core.update.ForcedArtifactPhase", values()));
}
