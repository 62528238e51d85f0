/*
 * Holds a status string and an optional country code, and converts them to and from
 * kotlinx.serialization formats. Both elements are optional. deserialize records which ones it
 * read in a bit mask, and the constructor puts an empty status or a null country code in place of
 * any that were absent. serialize leaves out values equal to those defaults unless the format asks
 * for defaults, so an encoded object decodes back to an equal one.
 */
package com.jalsavik.aegissole.core.routing;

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

/**
 * Status and country code returned by the IP API.
 */
@Serializable
public final class IpApiResponse {

    public static final Companion Companion = new Companion();
    /**
     * Null when the input has no countryCode key or holds an explicit null for it.
     */
    public final String countryCode;
    /**
     * Empty string when the input has no status key; non-null after decoding, because
     * decodeStringElement returns a String.
     */
    public final String status;

    /**
     * Bit 0 marks status and bit 1 marks countryCode. Input holding only countryCode "DE" gives
     * mask 2, so status becomes "" and countryCode stays "DE"; an empty object gives mask 0, and
     * both defaults apply.
     */
    public IpApiResponse(int mask, String status, String countryCode) {
        // Missing fields fall back to their defaults
        this.status = (mask & 1) == 0 ? "" : status;
        if ((mask & 2) == 0) {
            this.countryCode = null;
            return;
        }
        this.countryCode = countryCode;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when status and country code both match; two null country codes count as equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof IpApiResponse)) {
            return false;
        }
        IpApiResponse response = (IpApiResponse) other;
        String otherStatus = response.status;
        if (!Intrinsics.areEqual(this.status, otherStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(countryCode, response.countryCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31 times the status hash, plus the country code hash or 0 for a null code, so objects
        // that compare equal share a hash.
        int result = status.hashCode() * 31;
        String str = countryCode;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("IpApiResponse(status=").append(status).append(", countryCode="), countryCode, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
    
        public static final $serializer INSTANCE;
    
        public static final int $stable;
    
        private static final SerialDescriptor descriptor;
    
        static {
            $stable = 8;
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.routing.IpApiResponse", INSTANCE, 2);
            // true on both elements marks them optional, which is why the constructor makes no
            // missing-field check.
            generatedSerialDescriptor.addElement("status", true);
            generatedSerialDescriptor.addElement("countryCode", true);
            descriptor = generatedSerialDescriptor;
        }
    
        private $serializer() {
        }
    
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order matches descriptor indices: status uses the plain String serializer, while
            // countryCode's is nullable so an explicit null is accepted.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }
        @Override
        public final IpApiResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            String status = null;
            String countryCode = null;
            int index;
            int seenMask = 0;
            boolean decoding = true;
            // Loops until decodeElementIndex returns -1; any index other than 0 or 1 throws
            // UnknownFieldException.
            while (decoding) {
                index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        status = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        seenMask |= 1;
                    } else {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        countryCode = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, countryCode);
                        seenMask |= 2;
                    }
                } else {
                    decoding = false;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Passing the mask lets the constructor tell an absent status from one actually read.
            return new IpApiResponse(seenMask, status, countryCode);
        }
    
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    
        public final void serialize(Encoder encoder, IpApiResponse response) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(response, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // status is omitted when it equals its default "" and defaults are not encoded.
            // Decoding then restores "", so the round trip keeps equality. The CompositeEncoder cast
            // happens only when status is written.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(response.status, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, response.status);
            }
            // countryCode is written only when non-null or when defaults are requested; an omitted
            // value decodes back to null.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || response.countryCode != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, response.countryCode);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument of any other type throws
            // ClassCastException.
            serialize(encoder, (IpApiResponse) obj);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
