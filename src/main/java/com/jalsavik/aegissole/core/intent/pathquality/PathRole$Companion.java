/*
 * Returns app.core.PathRole's serializer from that class's lazy cachedSerializer field, computed
 * on first access.
 */
package com.jalsavik.aegissole.core.intent.pathquality;

import kotlin.Lazy;
import app.core.PathRole;

import kotlinx.serialization.KSerializer;

public final class PathRole$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) PathRole.cachedSerializer).getValue();
    }
}
