/*
 * Holds a subscription record (tier, status, optional expiry, an allowed flag, device limit and
 * count, and a map of feature flags) and converts it to and from a kotlinx.serialization format.
 * Decoding runs through $serializer.deserialize. It reads elements in whatever order the decoder
 * reports them, records each one in a bitmask, and hands the values plus the mask to the masked
 * constructor, so absent fields fall back to defaults. Encoding walks the same element indices and
 * skips fields that equal those defaults unless the format asks for them. The descriptor built in
 * $serializer's static block fixes the indices and wire names that both directions and
 * childSerializers rely on.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.MapsKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Every field reference is public and final, so an instance is never reassigned after
 * construction; equals and hashCode both cover all seven fields.
 */
@Serializable
public final class SubscriptionStatus {

    /**
     * Single Companion whose serializer() returns the shared $serializer.INSTANCE, the object
     * callers hand to an encoder or decoder for this type.
     */
    public static final Companion Companion = new Companion();

    /**
     * Becomes "none" when absent from the input, and serialize omits it while it still equals
     * "none".
     */
    public final String tier;

    /**
     * Same rule as tier: "none" when absent, and omitted on output at that value.
     */
    public final String status;

    /**
     * The only nullable field; it ends as null both when the key is absent and when the input
     * holds an explicit null.
     */
    public final String expiresAt;

    /**
     * False when absent; serialize writes it only when true or when defaults are requested.
     */
    public final boolean allowed;

    /**
     * 0 when absent; no range check is applied, so a negative input value is kept as is.
     */
    public final int maxDevices;

    /**
     * 0 when absent; nothing here compares it against maxDevices.
     */
    public final int deviceCount;

    /**
     * Feature name to on/off flag, decoded through fieldSerializers[6] as a LinkedHashMap, so the
     * input's key order is kept.
     */
    public final Map<String, Boolean> features;

    /**
     * Indexed by element position; only slot 6 holds a serializer, and the others are null because
     * those fields use serializers named at their call sites. childSerializers, deserialize and
     * serialize all read slot 6, so it must stay at the features element's index.
     */
    public static final KSerializer[] fieldSerializers = new KSerializer[]{
        null, null, null, null, null, null,
        new LinkedHashMapSerializer(StringSerializer.INSTANCE, BooleanSerializer.INSTANCE)
    };

    /**
     * Compares all seven fields with null-tolerant equality; features compares by map contents, so
     * equal maps with a different insertion order still make the instances equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SubscriptionStatus)) return false;
        SubscriptionStatus other = (SubscriptionStatus) obj;
        if (!Intrinsics.areEqual(this.tier, other.tier)) return false;
        if (!Intrinsics.areEqual(this.status, other.status)) return false;
        if (!Intrinsics.areEqual(this.expiresAt, other.expiresAt)) return false;
        if (this.allowed != other.allowed) return false;
        if (this.maxDevices != other.maxDevices) return false;
        if (this.deviceCount != other.deviceCount) return false;
        if (!Intrinsics.areEqual(this.features, other.features)) return false;
        return true;
    }

    /**
     * Folds the fields into one int in declaration order through HashUtils helpers and the
     * multiplier 31; tier is dereferenced directly, so a null tier throws NullPointerException,
     * while a null expiresAt adds 0.
     */
    @Override
    public final int hashCode() {
        int hash = this.tier.hashCode();
        hash = HashUtils.combineString(hash * 31, 31, this.status);
        hash = hash + (this.expiresAt == null ? 0 : this.expiresAt.hashCode());
        hash = HashUtils.combineBoolean(hash * 31, 31, this.allowed);
        hash = HashUtils.combineInt(this.maxDevices, hash, 31);
        hash = HashUtils.combineInt(this.deviceCount, hash, 31);
        hash = hash + this.features.hashCode();
        return hash;
    }

    /**
     * Prints every field by name, with features shown through the map's own toString.
     */
    @Override
    public final String toString() {
        return "SubscriptionStatus(tier=" + this.tier + ", status=" + this.status + ", expiresAt=" + this.expiresAt + ", allowed=" + this.allowed + ", maxDevices=" + this.maxDevices + ", deviceCount=" + this.deviceCount + ", features=" + this.features + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    public SubscriptionStatus(int seen, String tier, String status, String expiresAt, boolean allowed, int maxDevices, int deviceCount, Map features) {
        // Bit value 1 is tier. For example, input carrying only tier and allowed gives seen = 1 |
        // 8 = 9, so status becomes "none", expiresAt null, both counts 0 and features empty.
        if ((seen & 1) == 0) {
            this.tier = "none";
        } else {
            this.tier = tier;
        }
        if ((seen & 2) == 0) {
            this.status = "none";
        } else {
            this.status = status;
        }
        // An explicit null in the input still sets bit 4, so expiresAt is null in both cases.
        if ((seen & 4) == 0) {
            this.expiresAt = null;
        } else {
            this.expiresAt = expiresAt;
        }
        if ((seen & 8) == 0) {
            this.allowed = false;
        } else {
            this.allowed = allowed;
        }
        if ((seen & 16) == 0) {
            this.maxDevices = 0;
        } else {
            this.maxDevices = maxDevices;
        }
        if ((seen & 32) == 0) {
            this.deviceCount = 0;
        } else {
            this.deviceCount = deviceCount;
        }
        if ((seen & 64) == 0) {
            // A missing features map becomes MapsKt.emptyMap(), the same value serialize compares
            // against when deciding to skip the field.
            this.features = MapsKt.emptyMap();
        } else {
            this.features = features;
        }
    }

    /**
     * Stateless singleton that does the encoding and decoding; descriptor is assigned once in the
     * static block below and shared by every call.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        /**
         * Returns one serializer per element in descriptor order: two strings, a nullable string,
         * a boolean, two ints and the shared map serializer. This order must match the addElement
         * calls.
         */
        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] fieldSerializers = SubscriptionStatus.fieldSerializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer dictLikeSerializer = fieldSerializers[6];
            return new KSerializer[]{stringSerializer, stringSerializer, nullableString, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, dictLikeSerializer};
        }

        @Override
        public final SubscriptionStatus deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] fieldSerializers = SubscriptionStatus.fieldSerializers;
            int seen = 0;
            boolean allowed = false;
            int maxDevices = 0;
            int deviceCount = 0;
            String tier = null;
            String status = null;
            String expiresAt = null;
            Map features = null;
            boolean reading = true;
            while (reading) {
                // The format may return indices in any order; -1 means no more elements, and any
                // index outside 0..6 throws UnknownFieldException.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        tier = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        status = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        // The current expiresAt is passed as the previous value; a repeated key
                        // overwrites the local and leaves bit 4 set.
                        String elem = (String) (input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, expiresAt));
                        expiresAt = elem;
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        allowed = input.decodeBooleanElement(descriptor, 3);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        maxDevices = input.decodeIntElement(descriptor, 4);
                        seen |= 16;
                        break;
                    }
                    case 5: {
                        deviceCount = input.decodeIntElement(descriptor, 5);
                        seen |= 32;
                        break;
                    }
                    case 6: {
                        // Decodes through the shared map serializer, passing the map read so far,
                        // which is null on first sight, as the previous value.
                        Map elem = (Map) (input.decodeSerializableElement(descriptor, 6, fieldSerializers[6], features));
                        features = elem;
                        seen |= 64;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure after the last element, before the constructor runs.
            input.endStructure(descriptor);
            return new SubscriptionStatus(seen, tier, status, expiresAt, allowed, maxDevices, deviceCount, features);
        }

        /**
         * Writes elements in index order, each guarded against its constructor default. For
         * example, an instance with tier "pro" and every other field at its default writes only
         * the tier element when defaults are not requested.
         */
        public final void serialize(Encoder encoder, SubscriptionStatus value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Fields holding their default value are written only when the format asks for defaults.
            boolean canEncodeFirst = output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.tier, "none");
            if (canEncodeFirst) {
                output.encodeStringElement(descriptor, 0, value.tier);
            }
            boolean canEncodeSecond = output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.status, "none");
            if (canEncodeSecond) {
                output.encodeStringElement(descriptor, 1, value.status);
            }
            // A non-null expiresAt is always written; a null one appears only when defaults are
            // requested, and then as an explicit null.
            boolean canEncodeThird = output.shouldEncodeElementDefault(descriptor, 2) || value.expiresAt != null;
            if (canEncodeThird) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.expiresAt);
            }
            // False is the default, so allowed appears in the output only when true or when
            // defaults are requested.
            boolean canEncodeFourth = output.shouldEncodeElementDefault(descriptor, 3) || value.allowed;
            if (canEncodeFourth) {
                output.encodeBooleanElement(descriptor, 3, value.allowed);
            }
            boolean canEncodeFifth = output.shouldEncodeElementDefault(descriptor, 4) || value.maxDevices != 0;
            if (canEncodeFifth) {
                output.encodeIntElement(descriptor, 4, value.maxDevices);
            }
            boolean canEncodeSixth = output.shouldEncodeElementDefault(descriptor, 5) || value.deviceCount != 0;
            if (canEncodeSixth) {
                output.encodeIntElement(descriptor, 5, value.deviceCount);
            }
            // Any empty map is skipped, not only MapsKt.emptyMap() itself, because the comparison
            // uses map equality.
            boolean canEncodeSeventh = output.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(value.features, MapsKt.emptyMap());
            if (canEncodeSeventh) {
                KSerializer featuresSerializer = SubscriptionStatus.fieldSerializers[6];
                output.encodeSerializableElement(descriptor, 6, featuresSerializer, value.features);
            }
            // Closes the structure opened above, after all seven guarded writes.
            output.endStructure(descriptor);
        }

        /**
         * Untyped entry point from the KSerializer interface; an argument that is not a
         * SubscriptionStatus fails with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (SubscriptionStatus) obj);
        }

        /**
         * The type has no type parameters, so the shared empty array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {
        }

        static {
            // INSTANCE is already set here because static initializers run in textual order; 7 is
            // the element count and must match the addElement calls below.
            final PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SubscriptionStatus", INSTANCE, 7);
            // Elements are added in index order and all marked optional, which matches the
            // defaults in the masked constructor; wire names are snake_case, such as expires_at
            // for expiresAt.
            gn.addElement("tier", true);
            gn.addElement("status", true);
            gn.addElement("expires_at", true);
            gn.addElement("allowed", true);
            gn.addElement("max_devices", true);
            gn.addElement("device_count", true);
            gn.addElement("features", true);
            descriptor = gn;
        }
    }
}
