/*
 * Names the four steps of an install attempt and supplies its kotlinx serializer on demand. The
 * serializer is built lazily in publication mode: threads racing on first use may each build one,
 * but all of them get the first one stored.
 */
package app.core;

import com.jalsavik.aegissole.core.update.InstallAttemptPhase$Companion;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumSerializer;

/**
 * How far an install attempt has come (serialized as com.jalsavik.aegissole.core.update.InstallAttemptPhase, the name
 * the manager's code gives it); phases only move forward: the session prepared, the installer asking for the user's
 * confirmation, that confirmation posted as a notification, and the installer's activity launched.
 */
public enum InstallPhase {
    /**
     * Declaration order is the order in which phases advance. Formats such as JSON write the
     * constant's name, so renaming a constant changes the stored values.
     */
    Prepared, ConfirmationPending, ConfirmationNotified, ConfirmationLaunched;

    public static final InstallAttemptPhase$Companion Companion = new InstallAttemptPhase$Companion();

    /** The phase's serializer, built on first use (InstallAttemptPhase's companion hands it out). */
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new EnumSerializer("com.jalsavik.aegissole.core.update.InstallAttemptPhase", values()));
}
