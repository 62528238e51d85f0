/*
 * Holds the state string returned for an invite claim and the kotlinx.serialization serializer for
 * it. It follows the same pattern as InviteClaimError: one optional element, here "state", which
 * becomes "" on decode when absent, through the mask passed to the two-argument constructor.
 * Serialize leaves out an empty state unless the format asks for defaults. equals, hashCode and
 * toString come after the nested classes and compare or print only state.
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
public final class InviteClaimResponse {
    public static final Companion Companion = new Companion();
    /**
     * The mask constructor is the only constructor, so instances come from deserialization or from
     * passing the mask explicitly. For example, new InviteClaimResponse("x", 1) keeps "x", while a
     * mask of 0 gives "".
     */
    public final String state;

    // Bit 0 of mask is set when "state" was present; otherwise it defaults to "".
    public InviteClaimResponse(String state, int mask) {
        if ((mask & 1) == 0) {
            this.state = "";
        } else {
            this.state = state;
        }
    }

    /**
     * One shared instance is built in the static block, and its descriptor lists the single
     * optional element "state" at index 0.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.InviteClaimResponse", serializer, 1);
            serialDescriptor.addElement("state", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override public final SerialDescriptor getDescriptor() { return descriptor; }

        public final void serialize(Encoder encoder, InviteClaimResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // The write is skipped when state equals the "" default, unless
            // shouldEncodeElementDefault reports that the format wants defaults encoded.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.state, "")) {
                output.encodeStringElement(serialDesc, 0, value.state);
            }
            output.endStructure(serialDesc);
        }

        @Override public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (InviteClaimResponse) obj);
        }

        /**
         * Elements are read until decodeElementIndex returns -1. Only index 0 is known, and any
         * other index throws UnknownFieldException. An empty input structure yields a response
         * whose state is "".
         */
        @Override public final InviteClaimResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String state = null;
            boolean reading = true;
            int mask = 0;
            while (reading) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else {
                    if (decodeElementIndex != 0) throw new UnknownFieldException(decodeElementIndex);
                    state = input.decodeStringElement(serialDesc, 0);
                    mask = 1;
                }
            }
            input.endStructure(serialDesc);
            return new InviteClaimResponse(state, mask);
        }

        @Override public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }
    }

    public static final class Companion {
        public final KSerializer serializer() { return $serializer.INSTANCE; }
    }
    @Override public final boolean equals(Object other) { if (this == other) return true;
        if (!(other instanceof InviteClaimResponse)) return false;
        if (!Intrinsics.areEqual(this.state, ((InviteClaimResponse) other).state)) return false;
        return true; }
    /**
     * Only state is hashed, so two responses with equal state strings are equal and share a hash.
     */
    @Override public final int hashCode() { return this.state.hashCode(); }
    @Override public final String toString() { return MiscUtils.appendTwoStrings(new StringBuilder("InviteClaimResponse(state="), this.state, ")"); }
}
