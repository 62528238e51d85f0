package com.jalsavik.aegissole.core.intent.pathquality;

import kotlinx.serialization.Serializable;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import app.core.ProviderFactory;

/**
 * Abstract serializable base with no instance fields. It holds only a companion and a lazily
 * created static value.
 */
@Serializable
public abstract class PathPickerState {
   public static final PathPickerState$Companion Companion = new PathPickerState$Companion();
   // Created lazily on first access.
   public static final Object pickerState$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(14));
}
