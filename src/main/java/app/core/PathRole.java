/*
 * A two-constant enum with a companion and a lazily built EnumSerializer over values(), so
 * serialized forms carry the constant names baseline and challenger.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.pathquality.PathRole$Companion;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumSerializer;

/**
 * Which of the two paths a sample or a forced choice belongs to: the baseline path in use, or the
 * challenger tried against it. Ordinal 0 is baseline and ordinal 1 challenger; the path picker and
 * the session ledger branch on these ordinals. Serialized by name under the serial name
 * "com.jalsavik.aegissole.core.intent.pathquality.PathRole" (the same enum is called
 * CompilationMode in CommandLimit's thunk 16 and in the compile tasks).
 */
public enum PathRole {
    baseline,
    challenger;

    public static final PathRole$Companion Companion = new PathRole$Companion();
    /**
     * With PUBLICATION, racing first reads may each build a serializer, but one is kept for all
     * later reads. Renaming a constant changes its serialized form.
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new EnumSerializer("com.jalsavik.aegissole.core.intent.pathquality.PathRole", values()));
}
