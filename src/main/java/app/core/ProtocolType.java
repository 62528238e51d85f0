package app.core;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.jalsavik.aegissole.core.server.ProtocolType$Companion;

@SerialType
public enum ProtocolType {
    STANDARD,
    EXTENDED,
    LEGACY;

    public static final ProtocolType$Companion Companion = new ProtocolType$Companion();
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(19));
}
