/*
 * Holds a revision key string and a read timestamp in milliseconds, and converts the pair with
 * kotlinx.serialization. The only constructor takes the presence mask that $serializer.deserialize
 * builds while reading element 0 (revisionKey) and element 1 (readAtMs) in any order. It refuses
 * to build a record unless both elements were seen. serialize writes both elements back in index
 * order, and equals, hashCode and toString cover the same two fields.
 */
package com.jalsavik.aegissole.core.announcements;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AnnouncementReadStateStore$LegacyReadRecord
{
    public static final Companion Companion = new Companion();

    public final String revisionKey;

    public final long readAtMs;

    /**
     * The parameter order is timestamp first and key second, the reverse of the element indices;
     * deserialize passes its locals in this order, so any new caller must do the same. Mask 3
     * means bits 0 and 1 are both set.
     */
    public AnnouncementReadStateStore$LegacyReadRecord(int i,
                                                       long readAtMs,
                                                       String revisionKey) {

        // Both fields are required
        if ((i & 3) != 3) {
            // A mask of 1, for example, means readAtMs never appeared, and the library exception
            // reports this using this descriptor.
            PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.revisionKey = revisionKey;
        this.readAtMs = readAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AnnouncementReadStateStore$LegacyReadRecord)) {
            return false;
        }

        AnnouncementReadStateStore$LegacyReadRecord that =
                (AnnouncementReadStateStore$LegacyReadRecord) obj;

        String revisionKey = that.revisionKey;

        if (!Intrinsics.areEqual(this.revisionKey, revisionKey)) {
            return false;
        }

        // Two records are equal only when both the key and the timestamp match; the null-safe key
        // comparison runs first.
        return this.readAtMs == that.readAtMs;
    }

    @Override
    public final int hashCode() {
        // Sum of the timestamp hash and 31 times the key hash; for readAtMs 5 and a key whose
        // hashCode is 2, the result is 5 + 62 = 67. revisionKey must be non-null here.
        return Long.hashCode(this.readAtMs) +
                (this.revisionKey.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LegacyReadRecord(revisionKey=")
                .append(this.revisionKey)
                .append(", readAtMs=");
        // The builder already holds the prefix and the key; the helper receives it with the
        // timestamp and the closing ")" and returns the finished string.
        return MiscUtils.appendLongAndString(this.readAtMs, ")", builder);
    }

    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        private static final SerialDescriptor descriptor;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final AnnouncementReadStateStore$LegacyReadRecord deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder decoder2 = decoder.beginStructure(descriptor);

            // Bit 0 marks revisionKey and bit 1 marks readAtMs; if an element never arrives, its
            // local keeps null or 0 and the constructor then throws.
            int indexMask = 0;
            String revision_key = null;
            long read_at_ms = 0L;

            int index;
            boolean continueLoop = true;

            // Runs until decodeElementIndex returns -1; a repeated element replaces the earlier
            // value.
            while (continueLoop) {
                index = decoder2.decodeElementIndex(descriptor);

                switch (index) {
                    case -1:
                        continueLoop = false;
                        break;

                    case 0:
                        revision_key = decoder2.decodeStringElement(descriptor, 0);
                        indexMask |= 1;
                        break;

                    case 1:
                        read_at_ms = decoder2.decodeLongElement(descriptor, 1);
                        indexMask |= 2;
                        break;

                    default:
                        // Any index other than 0 or 1 ends decoding with this exception.
                        throw new UnknownFieldException(index);
                }
            }

            decoder2.endStructure(descriptor);

            return new AnnouncementReadStateStore$LegacyReadRecord(
                    indexMask,
                    read_at_ms,
                    revision_key
            );
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{
                    StringSerializer.INSTANCE,
                    LongSerializer.INSTANCE
            };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder,
                                    AnnouncementReadStateStore$LegacyReadRecord value) {

            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // Both elements are always written.
            CompositeEncoder encoderImpl = output;
            encoderImpl.encodeStringElement(descriptor, 0, value.revisionKey);
            encoderImpl.encodeLongElement(descriptor, 1, value.readAtMs);

            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AnnouncementReadStateStore$LegacyReadRecord) o);
        }

        private $serializer() {

        }

        static {
            // Declares two required elements; their order fixes indices 0 and 1, which deserialize
            // and serialize rely on, so reordering them changes the index mapping.
            PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.announcements.AnnouncementReadStateStore.LegacyReadRecord",
                    INSTANCE,
                    2
            );

            gn.addElement("revisionKey", false);
            gn.addElement("readAtMs", false);

            descriptor = gn;
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
