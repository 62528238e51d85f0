/*
 * Carries a poll status and an optional PairingSession, and converts both through the nested
 * serializer to the serial elements status and session. Decoding marks each element it sees in a
 * bit mask. The constructor then puts "pending" in place of a missing status and null in place of
 * a missing session. Encoding mirrors those defaults: it leaves out a status of "pending" and a
 * null session unless the encoder asks for defaults, so such a response round-trips through an
 * empty object. The session element goes through PairingSession's own serializer in both
 * directions.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PairingPollResponse {
    public final PairingSession session;
    public final String status;
    public static final Companion Companion = new Companion();

    // Bits of seen tell which properties were present in the decoded input.
    public PairingPollResponse(int seen, String status, PairingSession session) {
        // With seen 0, as from an empty object, the result is status "pending" and session null;
        // with seen 1 the decoded status is kept and session stays null.
        this.status = (seen & 1) == 0 ? "pending" : status;
        this.session = (seen & 2) == 0 ? null : session;
    }

    @Override
    public final String toString() {
        return "PairingPollResponse(status=" + this.status + ", session=" + this.session + ")";
    }

    @Override
    public final int hashCode() {
        // status is hashed without a null check; on the decoding path it comes from
        // decodeStringElement or the "pending" default.
        int result = this.status.hashCode();
        return result * 31 + (this.session == null ? 0 : this.session.hashCode());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PairingPollResponse)) {
            return false;
        }
        PairingPollResponse pairingPollResponse = (PairingPollResponse)object;
        // Status is compared before session, and both must match for equality.
        if (!Intrinsics.areEqual(this.status, pairingPollResponse.status)) {
            return false;
        }
        return Intrinsics.areEqual(this.session, pairingPollResponse.session);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Two optional elements, status at index 0 and session at index 1, the order used by
            // the decode switch, the encode steps and childSerializers.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingPollResponse", INSTANCE, 2);
            serialDesc.addElement("status", true);
            serialDesc.addElement("session", true);
            descriptor = serialDesc;
        }

        @Override
        public final PairingPollResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String status = null;
            boolean reading = true;
            int seen = 0;
            PairingSession session = null;
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // Status is decoded as a plain, non-nullable string, unlike the session
                        // element.
                        status = input.decodeStringElement(serialDesc, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        // The nested session is read by PairingSession's serializer and may be
                        // null; the value decoded so far is passed in as the previous value.
                        session = (PairingSession)input.decodeNullableSerializableElement(serialDesc, 1, PairingSession.$serializer.INSTANCE, session);
                        seen |= 2;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(serialDesc);
            return new PairingPollResponse(seen, status, session);
        }

        public final void serialize(Encoder encoder, PairingPollResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Default values are written only when the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.status, "pending")) {
                output.encodeStringElement(serialDesc, 0, value.status);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.session != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, PairingSession.$serializer.INSTANCE, value.session);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PairingPollResponse)value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The session serializer is wrapped as nullable to match the nullable session element,
            // while status uses the plain string serializer.
            KSerializer sessionSerializer = BuiltinSerializersKt.getNullable(PairingSession.$serializer.INSTANCE);
            return new KSerializer[]{StringSerializer.INSTANCE, sessionSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Gives callers the shared serializer for this response type.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
