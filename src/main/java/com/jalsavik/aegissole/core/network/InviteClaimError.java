/*
 * Holds a single error string and the kotlinx.serialization serializer that reads and writes it as
 * a one-element structure. Decoding goes through $serializer.deserialize, which records in a bit
 * mask whether the element appeared and passes that mask to the two-argument constructor, so a
 * missing element becomes an empty string. Encoding leaves the element out when it equals that
 * empty default, unless the format asks for defaults. Companion.serializer hands out the one
 * shared serializer instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class InviteClaimError {
    public static final Companion Companion = new Companion();

    /**
     * An error of "" and one that was never sent look the same here, because decoding turns a
     * missing element into "". equals and hashCode both read this field directly.
     */
    public final String error;

    // Bit 0 of mask is set when "error" was present; otherwise it defaults to "".
    public InviteClaimError(String error, int mask) {
        if ((mask & 1) == 0) {
            this.error = "";
        } else {
            this.error = error;
        }
    }
    @Override public final boolean equals(Object other) { if (this == other) return true;
        if (!(other instanceof InviteClaimError)) return false;
        if (!Intrinsics.areEqual(this.error, ((InviteClaimError) other).error)) return false;
        return true; }
    @Override public final int hashCode() { return this.error.hashCode(); }
    @Override public final String toString() { return MiscUtils.appendTwoStrings(new StringBuilder("InviteClaimError(error="), this.error, ")"); }

    /**
     * A single instance is built in the static block, and its descriptor holds one optional
     * element, "error", at index 0. Every encode and decode call uses that descriptor.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.InviteClaimError", serializer, 1);
            // The true flag marks the element as optional. This lets a decoder reach endStructure
            // without it and lets serialize skip it.
            serialDescriptor.addElement("error", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override public final SerialDescriptor getDescriptor() { return descriptor; }

        public final void serialize(Encoder encoder, InviteClaimError value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // The element is written only if it differs from the "" default or if
            // shouldEncodeElementDefault returns true. For example, an error of "" with defaults
            // not encoded produces an empty structure.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.error, "")) {
                output.encodeStringElement(serialDesc, 0, value.error);
            }
            output.endStructure(serialDesc);
        }

        @Override public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (InviteClaimError) obj);
        }

        /**
         * Elements are read until decodeElementIndex returns -1, and any index other than 0 throws
         * UnknownFieldException. If "error" appears twice, the later value wins and mask stays 1.
         */
        @Override public final InviteClaimError deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String error = null;
            boolean reading = true;
            int mask = 0;
            while (reading) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else {
                    if (decodeElementIndex != 0) throw new UnknownFieldException(decodeElementIndex);
                    error = input.decodeStringElement(serialDesc, 0);
                    mask = 1;
                }
            }
            input.endStructure(serialDesc);
            // When mask is 0, the error argument is still null here, and the constructor replaces
            // it with "".
            return new InviteClaimError(error, mask);
        }

        @Override public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }
    }

    public static final class Companion {
        public final KSerializer serializer() { return $serializer.INSTANCE; }
    }
}
