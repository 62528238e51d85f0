/*
 * Serializes Kotlin Int values for kotlinx.serialization through one shared instance and a
 * primitive descriptor named "kotlin.Int". Decoding reads one int with decoder.m() and boxes it.
 * Encoding unboxes the value as a Number and writes it with encoder.d().
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.core.dq0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Int", dq0.n);

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return Integer.valueOf(decoder.m());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The value is cast before the encoder null check, so a value that is not a Number throws
        // ClassCastException first.
        int intValue = ((Number) value).intValue();
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.d(intValue);
    }
}
