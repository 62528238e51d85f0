/*
 * Encodes a MessagingEvent by writing its payload as a single field named messagingClientEvent.
 * The field descriptor, with a ProtobufTag annotation built from 1, is created once in a static
 * block and shared.
 */
package app.core;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements FieldEncoder {
    public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();
    public static final EncodedField DESCRIPTOR;

    static {
        HashMap map = MiscUtils.mapOf(ProtobufTag.class, new ProtobufTagAnnotation(1));
        DESCRIPTOR = new EncodedField("messagingClientEvent", MiscUtils.unmodifiableCopy(map));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        dataEncoderContext.add(DESCRIPTOR, ((MessagingEvent) obj).payload);
    }
}
