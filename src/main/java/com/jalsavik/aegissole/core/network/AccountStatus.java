/*
 * Models an account's deletion state, a flag and two optional timestamps, and converts it to and
 * from kotlinx.serialization formats through the nested $serializer singleton, which
 * Companion.serializer() also returns. Deserialize gathers the elements in any order and sets one
 * mask bit per element it sees. The four-argument constructor then fills each absent element with
 * its default: false for deleted and null for both timestamps. Serialize skips any field that
 * still holds its default unless the format asks for defaults. The no-argument constructor gives
 * the same all-default state that decoding an empty object produces.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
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
public final class AccountStatus {
    public static final Companion Companion = new Companion();
    public final boolean deleted;
    public final String deletedAt;
    public final String scheduledHardDeleteAt;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            // The element count of 3 matches the three addElement calls; their order sets the
            // indices deleted 0, deleted_at 1 and scheduled_hard_delete_at 2, and every element is
            // marked optional.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.AccountStatus", serializer, 3);
            generatedSerialDescriptor.addElement("deleted", true);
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
            // Index 0 is a plain boolean, and indices 1 and 2 are nullable strings, in the same
            // order as the descriptor.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final AccountStatus deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            String str = null;
            String str2 = null;
            int i = 0;
            // The flag starts false, so if the deleted key never appears, the value passed on is
            // false as well as its mask bit being clear.
            boolean z = false;
            boolean z2 = true;
            // Loops until decodeElementIndex returns -1; an index outside 0..2 throws
            // UnknownFieldException.
            while (z2) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            str2 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str2);
                            i |= 4;
                        } else {
                            // deleted_at goes into str, which becomes the constructor's first
                            // argument, not the second string.
                            str = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str);
                            i |= 2;
                        }
                    } else {
                        z = beginStructure.decodeBooleanElement(descriptor2, 0);
                        i |= 1;
                    }
                } else {
                    z2 = false;
                }
            }
            beginStructure.endStructure(descriptor2);
            // The constructor's argument order differs from this file's other types: deletedAt,
            // then the mask, then scheduledHardDeleteAt, then the flag. Swapping the two strings
            // here would silently exchange the timestamps. Example: input with deleted true and
            // deleted_at set gives mask 3, and scheduledHardDeleteAt ends null.
            return new AccountStatus(str, i, str2, z);
        }

        public final void serialize(Encoder encoder, AccountStatus value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            boolean zShouldEncodeElementDefault = beginStructure.shouldEncodeElementDefault(descriptor2, 0);
            boolean z = value.deleted;
            // Because false is the default, false is omitted unless defaults are encoded, while
            // true is always written.
            if (zShouldEncodeElementDefault || z) {
                beginStructure.encodeBooleanElement(descriptor2, 0, z);
            }
            boolean zShouldEncodeElementDefault2 = beginStructure.shouldEncodeElementDefault(descriptor2, 1);
            String str = value.deletedAt;
            // Null timestamps are left out unless defaults are requested; decoding maps the
            // missing key back to null.
            if (zShouldEncodeElementDefault2 || str != null) {
                beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str);
            }
            boolean zShouldEncodeElementDefault3 = beginStructure.shouldEncodeElementDefault(descriptor2, 2);
            String str2 = value.scheduledHardDeleteAt;
            if (zShouldEncodeElementDefault3 || str2 != null) {
                beginStructure.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str2);
            }
            beginStructure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Casts the untyped value for the typed overload above; a value of another type throws
            // ClassCastException.
            serialize(encoder, (AccountStatus) obj);
        }
    }

    // Each bit of the mask marks a field that was present in the input.
    public AccountStatus(String str, int i, String str2, boolean z) {
        // The mask bit, not the value of z, decides whether the decoded flag is used.
        this.deleted = (i & 1) == 0 ? false : z;
        if ((i & 2) == 0) {
            this.deletedAt = null;
        } else {
            this.deletedAt = str;
        }
        if ((i & 4) == 0) {
            this.scheduledHardDeleteAt = null;
        } else {
            this.scheduledHardDeleteAt = str2;
        }
    }

    /**
     * This constructor sets deleted to false, like a decoded object that lacks the field. Both
     * timestamps start null.
     */
    public AccountStatus() {
        this.deleted = false;
        this.deletedAt = null;
        this.scheduledHardDeleteAt = null;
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
        if (!(obj instanceof AccountStatus)) {
            return false;
        }
        AccountStatus accountStatus = (AccountStatus) obj;
        // The flag is compared with ==, and the timestamps with null-aware Intrinsics.areEqual.
        return this.deleted == accountStatus.deleted && Intrinsics.areEqual(this.deletedAt, accountStatus.deletedAt) && Intrinsics.areEqual(this.scheduledHardDeleteAt, accountStatus.scheduledHardDeleteAt);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; each null timestamp adds 0
        // before the next multiply by 31.
        int iHashCode = Boolean.hashCode(this.deleted) * 31;
        String str = this.deletedAt;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.scheduledHardDeleteAt;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccountStatus(deleted=");
        sb.append(this.deleted);
        sb.append(", deletedAt=");
        sb.append(this.deletedAt);
        sb.append(", scheduledHardDeleteAt=");
        return MiscUtils.appendTwoStrings(sb, this.scheduledHardDeleteAt, ")");
    }
}
