package com.jalsavik.aegissole.core.server;

import kotlin.Lazy;
import app.core.ProtocolType;

import kotlinx.serialization.KSerializer;

public final class ProtocolType$Companion {
    /**
     * The serializer is fetched from ProtocolType.lazyValue on every call; nothing is
     * cached here.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ProtocolType.lazyValue).getValue();
    }
}
