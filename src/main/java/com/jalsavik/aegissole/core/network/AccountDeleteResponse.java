/*
 * Holds a reply to an account deletion request as three strings and converts it to and from
 * kotlinx.serialization formats through the nested $serializer singleton, which
 * Companion.serializer() also returns. Decoding reads elements in whatever order the decoder
 * yields them and records each index it sees as a bit in a mask. The constructor then uses that
 * mask to put a default into every absent field: an empty status and null for both timestamps.
 * Encoding writes a field only when it differs from that default or the format asks for defaults,
 * so decoding the output rebuilds an equal object.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AccountDeleteResponse {
    public static final Companion Companion = new Companion();
    public final String deletedAt;
    public final String scheduledHardDeleteAt;
    public final String status;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        /**
         * One descriptor is shared by deserialize and serialize, and its element indices tie the
         * serial names to the Java fields: deleted_at is deletedAt and scheduled_hard_delete_at is
         * scheduledHardDeleteAt.
         */
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            // The element count of 3 must match the three addElement calls below, and their order
            // fixes the indices: status is 0, deleted_at is 1 and scheduled_hard_delete_at is 2.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.AccountDeleteResponse", serializer, 3);
            // The true flag marks each element optional, so an input without the key still decodes
            // and the constructor supplies the default.
            generatedSerialDescriptor.addElement("status", true);
            generatedSerialDescriptor.addElement("deleted_at", true);
            generatedSerialDescriptor.addElement("scheduled_hard_delete_at", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Entries follow element order: status uses a non-nullable string serializer, and the
            // two timestamps are wrapped as nullable so an explicit null decodes.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final AccountDeleteResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            int i = 0;
            String str = null;
            String str2 = null;
            String str3 = null;
            boolean z2 = true;
            // Keeps asking for the next element index until the decoder returns -1, which marks
            // the end of the structure; any other index outside 0..2 throws UnknownFieldException.
            while (z2) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            // The value read so far is passed as the previous value, and bit 4
                            // records that scheduled_hard_delete_at appeared, even when its value
                            // was null.
                            str3 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str3);
                            i |= 4;
                        } else {
                            str2 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str2);
                            i |= 2;
                        }
                    } else {
                        // Status is read as a plain non-null string, unlike the two nullable
                        // timestamps.
                        str = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    }
                } else {
                    z2 = false;
                }
            }
            // endStructure must run after the loop so the decoder can close the object before the
            // result is built.
            beginStructure.endStructure(descriptor2);
            // Example: input holding only status "ok" leaves mask 1, so the constructor sets
            // deletedAt and scheduledHardDeleteAt to null.
            return new AccountDeleteResponse(i, str, str2, str3);
        }

        public final void serialize(Encoder encoder, AccountDeleteResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            boolean zShouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(descriptor2, 0);
            String str = value.status;
            // Unless the format asks for defaults, an empty status is skipped; a later decode
            // restores it as "" through the constructor, so the round trip still holds.
            if (zShouldEncodeElementDefault || !Intrinsics.areEqual(str, "")) {
                beginStructure.encodeStringElement(descriptor2, 0, str);
            }
            boolean zShouldEncodeElementDefault2 = beginStructure.shouldEncodeElementDefault(descriptor2, 1);
            String str2 = value.deletedAt;
            // A null timestamp is left out in the same way, and decoding turns the missing key
            // back into null.
            if (zShouldEncodeElementDefault2 || str2 != null) {
                beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str2);
            }
            boolean zShouldEncodeElementDefault3 = beginStructure.shouldEncodeElementDefault(descriptor2, 2);
            String str3 = value.scheduledHardDeleteAt;
            if (zShouldEncodeElementDefault3 || str3 != null) {
                beginStructure.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str3);
            }
            beginStructure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped entry point from the serializer interface; it casts and passes on, so an
            // object of another type fails with ClassCastException.
            serialize(encoder, (AccountDeleteResponse) obj);
        }
    }

    // Each bit of the mask marks a field that was present in the input.
    public AccountDeleteResponse(int i, String str, String str2, String str3) {
        // Status becomes "" rather than null when absent, so on the decoding path it is never
        // null; hashCode relies on this by calling status.hashCode() without a check.
        this.status = (i & 1) == 0 ? "" : str;
        if ((i & 2) == 0) {
            this.deletedAt = null;
        } else {
            this.deletedAt = str2;
        }
        if ((i & 4) == 0) {
            this.scheduledHardDeleteAt = null;
        } else {
            this.scheduledHardDeleteAt = str3;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountDeleteResponse)) {
            return false;
        }
        AccountDeleteResponse accountDeleteResponse = (AccountDeleteResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two responses with both timestamps
        // missing compare equal.
        return Intrinsics.areEqual(this.status, accountDeleteResponse.status) && Intrinsics.areEqual(this.deletedAt, accountDeleteResponse.deletedAt) && Intrinsics.areEqual(this.scheduledHardDeleteAt, accountDeleteResponse.scheduledHardDeleteAt);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over status, deletedAt and scheduledHardDeleteAt in that
        // order, with a null timestamp contributing 0.
        int iHashCode = this.status.hashCode() * 31;
        String str = this.deletedAt;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.scheduledHardDeleteAt;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccountDeleteResponse(status=");
        sb.append(this.status);
        sb.append(", deletedAt=");
        sb.append(this.deletedAt);
        sb.append(", scheduledHardDeleteAt=");
        return MiscUtils.appendTwoStrings(sb, this.scheduledHardDeleteAt, ")");
    }
}
