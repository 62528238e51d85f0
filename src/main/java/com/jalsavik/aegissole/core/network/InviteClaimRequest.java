/*
 * Wraps a required invite code and the kotlinx.serialization serializer for it. Code that builds a
 * request uses the one-argument constructor, which rejects a null code, and serialize always
 * writes "code" because it has no default. Deserialization collects the element and a presence
 * mask, and then the two-argument constructor throws a missing-field exception through the library
 * helper if the code never appeared. Companion.serializer returns the single shared serializer
 * instance.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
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
public final class InviteClaimRequest {
    public static final Companion Companion = new Companion();

    public final String code;

    /**
     * This constructor is for building a request in code: checkNotNullParameter throws on a null
     * code before the field is assigned.
     */
    public InviteClaimRequest(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    // "code" is required: bit 0 of mask must be set, otherwise a missing-field error is thrown.
    public InviteClaimRequest(String code, int mask) {
        if (1 != (mask & 1)) {
            // The helper receives the actual mask, the required-bits mask 1 and the descriptor, so
            // it can name the absent element. For example, mask 0 produces an error that names
            // "code".
            PluginExceptionsKt.throwMissingFieldException(mask, 1, $serializer.INSTANCE.getDescriptor());
            // This line runs only if the helper returns. throw null raises a NullPointerException,
            // so the constructor never finishes with code left unset, and the final field stays
            // definitely assigned on the normal path.
            throw null;
        }
        this.code = code;
    }
    @Override public final boolean equals(Object other) { if (this == other) return true;
        if (!(other instanceof InviteClaimRequest)) return false;
        if (!Intrinsics.areEqual(this.code, ((InviteClaimRequest) other).code)) return false;
        return true; }
    @Override public final int hashCode() { return this.code.hashCode(); }
    @Override public final String toString() { return MiscUtils.appendTwoStrings(new StringBuilder("InviteClaimRequest(code="), this.code, ")"); }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.InviteClaimRequest", serializer, 1);
            // false marks "code" as required, which matches the constructor's mask check and the
            // unconditional write in serialize.
            serialDescriptor.addElement("code", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override public final SerialDescriptor getDescriptor() { return descriptor; }

        public final void serialize(Encoder encoder, InviteClaimRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // There is no default check here, so the element is written every time, even when code
            // is "".
            output.encodeStringElement(serialDesc, 0, value.code);
            output.endStructure(serialDesc);
        }

        @Override public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (InviteClaimRequest) obj);
        }

        /**
         * Elements are read until decodeElementIndex returns -1. Index 0 reads the code and sets
         * mask to 1, and any other index throws UnknownFieldException. The required-field check
         * happens later, in the constructor, after endStructure.
         */
        @Override public final InviteClaimRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String code = null;
            boolean reading = true;
            int mask = 0;
            while (reading) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else {
                    if (decodeElementIndex != 0) throw new UnknownFieldException(decodeElementIndex);
                    code = input.decodeStringElement(serialDesc, 0);
                    mask = 1;
                }
            }
            input.endStructure(serialDesc);
            return new InviteClaimRequest(code, mask);
        }

        @Override public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }
    }

    public static final class Companion {
        public final KSerializer serializer() { return $serializer.INSTANCE; }
    }
}
