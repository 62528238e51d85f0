/*
 * Serializable enum of three protocol variants. lazyValue builds an EnumSerializer under the given
 * serial name on first access; PUBLICATION mode lets concurrent first callers each build one, but
 * only one value is kept and returned.
 */
package app.core;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.jalsavik.aegissole.core.server.ProtocolType$Companion;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumSerializer;

@Serializable
public enum ProtocolType {
    STANDARD,
    EXTENDED,
    LEGACY;

    public static final ProtocolType$Companion Companion = new ProtocolType$Companion();
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new EnumSerializer("com.jalsavik.aegissole.core.server.ProtocolType", values()));
}
