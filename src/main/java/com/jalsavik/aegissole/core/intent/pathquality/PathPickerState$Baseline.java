/*
 * Defines the Baseline variant of PathPickerState as a field-less singleton, serialized through an
 * ObjectSerializer that is built lazily on first use.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.Serializable;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlinx.serialization.internal.ObjectSerializer;

import kotlinx.serialization.KSerializer;

@Serializable
public final class PathPickerState$Baseline extends PathPickerState {
    public static final PathPickerState$Baseline INSTANCE = new PathPickerState$Baseline();
    /**
     * PUBLICATION mode lets racing threads each build a serializer but publishes only one; it
     * encodes an empty structure and decodes to INSTANCE.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer(
            "com.jalsavik.aegissole.core.intent.pathquality.PathPickerState.Baseline", INSTANCE));

    @Override
    public final int hashCode() {
        // A fixed constant, so every instance hashes alike, as equals treats any two Baseline
        // objects as equal.
        return 1050493409;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PathPickerState$Baseline);
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }

    @Override
    public final String toString() {
        return "Baseline";
    }
}
