/*
 * Serializes UByteArrayBox values as a sequence of byte elements on top of the array serializer
 * base. Decoding turns a box into a ByteArrayAccumulator with toBuilder and appends each decoded
 * byte with insert. Encoding writes the first given count of stored bytes as inline byte elements,
 * and empty supplies a zero-length box.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public final class UByteArrayCodec extends ArrayBaseSerializer {
    public static final UByteArrayCodec instance = new UByteArrayCodec(UByteElementSerializer.INSTANCE);

    public UByteArrayCodec(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        byte[] data = ((UByteArrayBox) obj).storage;
        Intrinsics.checkNotNullParameter(data, "$this$collectionSize");
        return data.length;
    }

    @Override
    public final void insert(CompositeReader decoder, int i, Object obj) {
        ByteArrayAccumulator builder = (ByteArrayAccumulator) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        byte value = decoder.decodeInlineElement(this.descriptor, i).decodeByte();
        // Capacity is made sure of before the write, so index size is in range. size is raised
        // first and the byte goes at the old size: with size 3 the byte lands at index 3 and size
        // becomes 4.
        BuilderUtils.ensureExtraCapacity(builder);
        byte[] bytes = builder.data;
        int index = builder.size;
        builder.size = index + 1;
        bytes[index] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        byte[] data = ((UByteArrayBox) obj).storage;
        Intrinsics.checkNotNullParameter(data, "$this$toBuilder");
        ByteArrayAccumulator builder = new ByteArrayAccumulator();
        // The builder is given the box's own array with size set to its full length, then asked
        // for capacity 10 before more elements arrive.
        builder.data = data;
        builder.size = data.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        byte[] bufferWithData = new byte[0];
        return new UByteArrayBox(bufferWithData);
    }

    @Override
    public final void serializeContents(CompositeWriter composite, Object obj, int i) {
        byte[] data = ((UByteArrayBox) obj).storage;
        Intrinsics.checkNotNullParameter(composite, "encoder");
        // The loop runs for i elements, so i must not exceed the length of the stored array.
        for (int i2 = 0; i2 < i; i2++) {
            ((BaseEncoder) composite).encodeInlineElement(this.descriptor, i2).encodeByte(data[i2]);
        }
    }
}
