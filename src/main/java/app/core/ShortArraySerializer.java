/*
 * kotlinx.serialization support for ShortArrayValue, built on ArraySerializerBase with
 * ShortElementSerializer for the elements. Decoding appends shorts one at a time to a growable
 * ShortArrayBuilder, and encoding writes the first size shorts as inline elements.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class ShortArraySerializer extends ArraySerializerBase {
    /**
     * Shared instance, built with the serializer for single short elements.
     */
    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer(ShortElementSerializer.INSTANCE);

    public ShortArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int collectionSize(Object value) {
        short[] array = ((ShortArrayValue) value).storage;
        Intrinsics.checkNotNullParameter(array, "$this$collectionSize");
        return array.length;
    }

    @Override
    public final Object toBuilder(Object value) {
        // The builder starts from the existing array and its full length, so decoded elements are
        // appended after the current ones.
        short[] array = ((ShortArrayValue) value).storage;
        Intrinsics.checkNotNullParameter(array, "$this$toBuilder");
        ShortArrayBuilder builder = new ShortArrayBuilder();
        builder.elements = array;
        builder.size = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new ShortArrayValue(new short[0]);
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object builder) {
        ShortArrayBuilder shortBuilder = (ShortArrayBuilder) builder;
        Intrinsics.checkNotNullParameter(shortBuilder, "builder");
        // Each element is decoded as an inline short at its index; capacity is then ensured before
        // the value is stored at size, which then rises by one.
        short value = decoder.decodeInlineElement(descriptor, index).decodeShort();
        ArrayBuilderSupport.ensureCapacity(shortBuilder);
        shortBuilder.elements[shortBuilder.size++] = value;
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object content, int size) {
        short[] array = ((ShortArrayValue) content).storage;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Writes indexes 0 to size - 1 only, so size must not exceed the array length. The encoder
        // must also be a BaseEncoder, or the cast throws.
        for (int i = 0; i < size; i++) {
            ((BaseEncoder) encoder).encodeInlineElement(descriptor, i).encodeShort(array[i]);
        }
    }
}
