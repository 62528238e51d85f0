package app.core;

import com.jalsavik.aegissole.core.server.ProtocolType$Companion;

@SerialType
public enum ProtocolType {
    STANDARD,
    EXTENDED,
    LEGACY;

    public static final ProtocolType$Companion Companion = new ProtocolType$Companion();
    public static final Object lazyValue = Lazies.create(LazyMode.PUBLICATION, new LazyInitializer(19));
}
