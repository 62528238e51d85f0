package com.jalsavik.aegissole.core.intent.pathquality;

import app.core.Conversions;
import app.core.LazyMode;
import app.core.ProviderFactory;
import app.core.Serializable2;

/**
 * Abstract serializable base with no instance fields. It holds only a companion and a lazily
 * created static value.
 */
@Serializable2
public abstract class PathPickerState {
   public static final PathPickerState$Companion Companion = new PathPickerState$Companion();
   // Created lazily on first access.
   public static final Object pickerState$delegate = Conversions.lazy(LazyMode.PUBLICATION, new ProviderFactory(14));
}
