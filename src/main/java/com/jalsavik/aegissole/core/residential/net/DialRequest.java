/*
 * Carries a dial request's parameters (a required country code plus optional device id, host id
 * and datagram public key) and converts them to and from kotlinx.serialization formats. Callers
 * build one through the four-argument constructor. The nested serializer writes country_code every
 * time, and writes each optional string only when it is non-null or the format asks for defaults.
 * Reading collects elements into locals and tracks which arrived in a bitmask. It passes that mask
 * to the five-argument constructor, which throws if country_code is absent and sets any other
 * missing property to null.
 */
package com.jalsavik.aegissole.core.residential.net;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import app.core.MiscUtils;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class DialRequest
{
    public static final Companion Companion = new Companion();

    public final String countryCode;

    public final String datagramPubkey;

    public final String deviceId;

    public final String hostId;

    public static final class $serializer implements GeneratedSerializer
    {
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE;

        private $serializer()
        {
        }

        static
        {
            INSTANCE = new $serializer();
            var generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.residential.net.DialRequest", INSTANCE, 4);
            // country_code is flagged non-optional, so input lacking it fails in the mask
            // constructor, while the other three may be omitted. Indices follow call order: 0
            // country_code, 1 device_id, 2 host_id, 3 datagram_pubkey.
            generatedSerialDescriptor.addElement("country_code", false);
            generatedSerialDescriptor.addElement("device_id", true);
            generatedSerialDescriptor.addElement("host_id", true);
            generatedSerialDescriptor.addElement("datagram_pubkey", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor()
        {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers()
        {
            var stringSerializer = StringSerializer.INSTANCE;
            // Index 0 uses the plain string serializer, while indices 1 to 3 wrap it as nullable
            // so those elements can carry an explicit null.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public KSerializer[] typeParametersSerializers()
        {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final DialRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            var serialDescriptor = descriptor;
            var beginStructure = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            // Bits 1, 2, 4 and 8 stand for indices 0 to 3; for example,
            // {"country_code":"DE","host_id":"h1"} ends with seenFields 5, leaving device_id and
            // datagram_pubkey unset.
            int seenFields = 0;
            String countryCode = null;
            String deviceId = null;
            String hostId = null;
            String datagramPubkey = null;
            while (reading) {
                // -1 from the decoder signals no more elements; any index above 3 throws
                // UnknownFieldException.
                var index = beginStructure.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }
                                // The value read so far is passed in as the previous value, and
                                // the result may be null. The bit is still set in that case, so an
                                // explicit null and an absent key both end up as null.
                                datagramPubkey = (String)beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, datagramPubkey);
                                seenFields |= 8;
                            } else {
                                hostId = (String)beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, hostId);
                                seenFields |= 4;
                            }
                        } else {
                            deviceId = (String)beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, deviceId);
                            seenFields |= 2;
                        }
                    } else {
                        // Read with the non-nullable string decoder, unlike the three optional
                        // elements.
                        countryCode = beginStructure.decodeStringElement(serialDescriptor, 0);
                        seenFields |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The mask goes first, and the constructor checks bit 1 before using any value.
            return new DialRequest(seenFields, countryCode, deviceId, hostId, datagramPubkey);
        }

        public final void serialize(Encoder encoder, DialRequest dialRequest) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(dialRequest, "value");
            var serialDescriptor = descriptor;
            var beginStructure = encoder.beginStructure(serialDescriptor);
            // country_code has no default, so it is written unconditionally.
            beginStructure.encodeStringElement(serialDescriptor, 0, dialRequest.countryCode);
            // Null optional properties are skipped unless the format asks for defaults.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || dialRequest.deviceId != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, dialRequest.deviceId);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || dialRequest.hostId != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, dialRequest.hostId);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || dialRequest.datagramPubkey != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, dialRequest.datagramPubkey);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DialRequest) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Stores the four values as given, without checks; a null in any of the last three means that
     * property is left out when serializing, unless the format encodes defaults.
     */
    public DialRequest(String countryCode, String deviceId, String hostId, String datagramPubkey) {
        this.countryCode = countryCode;
        this.deviceId = deviceId;
        this.hostId = hostId;
        this.datagramPubkey = datagramPubkey;
    }

    // Each bit of seenFields marks a property present in the input; country_code is required.
    public DialRequest(int seenFields, String countryCode, String deviceId, String hostId, String datagramPubkey)
    {
        if ((seenFields & 1) == 0) {
            // For example, input with only device_id gives seenFields 2; bit 1 is clear, so the
            // helper reports country_code as missing, given the mask, the required-bit pattern 1
            // and the descriptor. The throw null after it runs only if the helper returns, and it
            // ends the branch so countryCode is assigned once below.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.countryCode = countryCode;
        if ((seenFields & 2) == 0) {
            this.deviceId = null;
        } else {
            this.deviceId = deviceId;
        }
        if ((seenFields & 4) == 0) {
            this.hostId = null;
        } else {
            this.hostId = hostId;
        }
        if ((seenFields & 8) == 0) {
            this.datagramPubkey = null;
        } else {
            this.datagramPubkey = datagramPubkey;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DialRequest)) {
            return false;
        }
        var dialRequest = (DialRequest)other;
        // Equal only when all four properties match, with two nulls counting as equal.
        return Intrinsics.areEqual(this.countryCode, dialRequest.countryCode)
            && Intrinsics.areEqual(this.deviceId, dialRequest.deviceId)
            && Intrinsics.areEqual(this.hostId, dialRequest.hostId)
            && Intrinsics.areEqual(this.datagramPubkey, dialRequest.datagramPubkey);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain over countryCode, deviceId, hostId and datagramPubkey in that
        // order, with null counting as 0. For example, countryCode "a" (hash 97) with the rest
        // null gives 3007, then 93217, then 2889727.
        var countryCodeHash = this.countryCode.hashCode() * 31;
        String deviceId = this.deviceId;
        int deviceIdHash = deviceId == null ? 0 : deviceId.hashCode();
        String hostId = this.hostId;
        int partialHash = (deviceIdHash + countryCodeHash) * 31;
        int hostIdHash = hostId == null ? 0 : hostId.hashCode();
        String datagramPubkey = this.datagramPubkey;
        return (hostIdHash + partialHash) * 31 + (datagramPubkey != null ? datagramPubkey.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Null properties print as the text null via StringBuilder.append; the last value and the
        // closing parenthesis go to MiscUtils.appendTwoStrings.
        var sb = new StringBuilder("DialRequest(countryCode=");
        sb.append(this.countryCode);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", hostId=");
        sb.append(this.hostId);
        sb.append(", datagramPubkey=");
        return MiscUtils.appendTwoStrings(sb, this.datagramPubkey, ")");
    }
}
