/*
 * Serializes double arrays one element at a time through a shared array serializer base, using a
 * growable DoubleBuffer as the builder while decoding. Encoding writes each of the first size
 * elements together with its index. Decoding appends each decoded double to the buffer, and
 * toBuilder seeds a buffer from an existing array so that later reads append after it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class DoubleArraySerializer extends ArraySerializerBase {
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer(DoubleElementSerializer.INSTANCE);

    @Override
    public final int builderSize(Object array) {
        double[] values = (double[]) array;
        Intrinsics.checkNotNullParameter(values, "<this>");
        return values.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        DoubleBuffer buffer = (DoubleBuffer) builder;
        Intrinsics.checkNotNullParameter(buffer, "builder");
        // The index only addresses the descriptor. The value is stored at buffer.position, not at
        // index, so elements land in the order they arrive.
        double value = decoder.decodeDouble(descriptor, index);
        BufferOps.grow(buffer);
        buffer.items[buffer.position++] = value;
    }

    @Override
    public final Object toBuilder(Object array) {
        double[] values = (double[]) array;
        Intrinsics.checkNotNullParameter(values, "<this>");
        DoubleBuffer buffer = new DoubleBuffer();
        // The buffer takes the array itself and starts at its length. For example, a 3-element
        // array gives position 3, so the next decoded value goes to slot 3.
        buffer.items = values;
        buffer.position = values.length;
        buffer.ensureCapacity(10);
        return buffer;
    }

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object array, int size) {
        double[] values = (double[]) array;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(values, "content");
        for (int index = 0; index < size; index++) {
            double value = values[index];
            ((BaseEncoder) encoder).encodeDouble(descriptor, index, value);
        }
    }

    public DoubleArraySerializer(KSerializer serializer) {
        super(serializer);
    }
}
