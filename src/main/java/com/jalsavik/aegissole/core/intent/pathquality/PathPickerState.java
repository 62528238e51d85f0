/*
 * Declares an abstract serializable state whose encoded form is one of four subclasses: Backoff,
 * Baseline, Challenger and Trial. The lazily built SealedClassSerializer pairs the class array
 * with the serializer array by position, so both arrays must list the subclasses in the same
 * order. Baseline's serializer comes from its singleton instance, and the other three use
 * generated $serializer objects. Under PUBLICATION mode, concurrent first callers may each build a
 * serializer, but only the first result is kept.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.Serializable;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

@Serializable
public abstract class PathPickerState {
   public static final PathPickerState$Companion Companion = new PathPickerState$Companion();
   // Created lazily on first access.
   public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new SealedClassSerializer(
           "com.jalsavik.aegissole.core.intent.pathquality.PathPickerState", Reflection.getOrCreateKotlinClass(PathPickerState.class),
           new KClass[]{Reflection.getOrCreateKotlinClass(PathPickerState$Backoff.class),
                   Reflection.getOrCreateKotlinClass(PathPickerState$Baseline.class),
                   Reflection.getOrCreateKotlinClass(PathPickerState$Challenger.class),
                   Reflection.getOrCreateKotlinClass(PathPickerState$Trial.class)},
           new KSerializer[]{PathPickerState$Backoff.$serializer.INSTANCE, PathPickerState$Baseline.INSTANCE.serializer(),
                   PathPickerState$Challenger.$serializer.INSTANCE, PathPickerState$Trial.$serializer.INSTANCE}));
}
