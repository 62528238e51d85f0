/*
 * Holds an identity key string and a read timestamp in milliseconds, and converts the pair with
 * kotlinx.serialization. Reading goes through $serializer.deserialize, which collects element 0
 * (identityKey) and element 1 (readAtMs) in any order and tracks them in a bit mask. It passes the
 * mask to a constructor that rejects the record unless both elements arrived. Other code can also
 * build records directly through the two-value constructor, which null-checks the key. Writing
 * emits both elements, and equals, hashCode and toString cover the same two fields.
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
public final class AnnouncementReadStateStore$ReadRecord
{
    public static final Companion Companion = new Companion();

    public final String identityKey;

    public final long readAtMs;

    /**
     * Used by deserialize; the timestamp comes before the key, the reverse of the element indices,
     * and mask 3 means both bit 0 and bit 1 are set.
     */
    public AnnouncementReadStateStore$ReadRecord(int i,
                                                 long readAtMs,
                                                 String identityKey) {

        // Both fields are required
        if ((i & 3) != 3) {
            // With mask 2, for instance, identityKey was never read, so the library exception is
            // raised from the mask and this descriptor instead of a record being built with a null
            // key.
            PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.identityKey = identityKey;
        this.readAtMs = readAtMs;
    }

    /**
     * Uses the same parameter order as the mask constructor, timestamp first; the key check means
     * records built here never make hashCode fail on a null key.
     */
    public AnnouncementReadStateStore$ReadRecord(long readAtMs,
                                                 String identityKey) {

        Intrinsics.checkNotNullParameter(identityKey, "identityKey");

        this.identityKey = identityKey;
        this.readAtMs = readAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AnnouncementReadStateStore$ReadRecord)) {
            return false;
        }

        AnnouncementReadStateStore$ReadRecord that =
                (AnnouncementReadStateStore$ReadRecord) obj;

        String identityKey = that.identityKey;

        if (!Intrinsics.areEqual(this.identityKey, identityKey)) {
            return false;
        }

        // Equal only when both the key and the timestamp match.
        return this.readAtMs == that.readAtMs;
    }

    @Override
    public final int hashCode() {
        // For readAtMs 7 and a key whose hashCode is 3, this gives 7 + 93 = 100; the key must be
        // non-null or the call fails.
        return Long.hashCode(this.readAtMs) +
                (this.identityKey.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ReadRecord(identityKey=")
                .append(this.identityKey)
                .append(", readAtMs=");
        // The helper receives the builder, which already holds the prefix and the key, and appends
        // the timestamp and the closing ")".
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
        public final AnnouncementReadStateStore$ReadRecord deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder decoder2 = decoder.beginStructure(descriptor);

            // Bit 0 marks identityKey and bit 1 marks readAtMs; unread elements leave null and 0
            // here for the constructor to reject.
            int indexMask = 0;
            String identity_key = null;
            long read_at_ms = 0L;

            int index;
            boolean continueLoop = true;

            // Ends when decodeElementIndex returns -1; a repeated element overwrites the earlier
            // value.
            while (continueLoop) {
                index = decoder2.decodeElementIndex(descriptor);

                switch (index) {
                    case -1:
                        continueLoop = false;
                        break;

                    case 0:
                        identity_key = decoder2.decodeStringElement(descriptor, 0);
                        indexMask |= 1;
                        break;

                    case 1:
                        read_at_ms = decoder2.decodeLongElement(descriptor, 1);
                        indexMask |= 2;
                        break;

                    default:
                        // Indices other than 0 and 1 stop decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }

            // The structure is closed before the record is built, so the mask check runs only
            // after all input for this record has been consumed.
            decoder2.endStructure(descriptor);

            return new AnnouncementReadStateStore$ReadRecord(
                    indexMask,
                    read_at_ms,
                    identity_key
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
                                    AnnouncementReadStateStore$ReadRecord value) {

            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // Both elements are always written, in index order.
            CompositeEncoder encoderImpl = output;
            encoderImpl.encodeStringElement(descriptor, 0, value.identityKey);
            encoderImpl.encodeLongElement(descriptor, 1, value.readAtMs);

            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (AnnouncementReadStateStore$ReadRecord) o);
        }

        private $serializer() {

        }

        static {
            // Declares two required elements; their order fixes indices 0 and 1, which deserialize
            // and serialize rely on.
            PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor(
                    "com.jalsavik.aegissole.core.announcements.AnnouncementReadStateStore.ReadRecord",
                    INSTANCE,
                    2
            );

            gn.addElement("identityKey", false);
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
