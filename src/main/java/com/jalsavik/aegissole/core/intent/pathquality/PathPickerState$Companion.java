/*
 * Returns PathPickerState's serializer from its shared lazy cachedSerializer field, computed on
 * first access.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class PathPickerState$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) PathPickerState.cachedSerializer).getValue();
    }
}
