/*
 * Serializes byte values for kotlinx.serialization using one shared descriptor named "kotlin.Byte"
 * of primitive kind BYTE. serialize narrows any Number through byteValue, so an Integer 300 is
 * encoded as 44 (300 − 256); deserialize returns the decoded byte boxed as a Byte.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ByteSerializer implements KSerializer {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Byte", PrimitiveKind.BYTE.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        byte b = ((Number) value).byteValue();
        encoder.encodeByte(b);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeByte();
    }
}
