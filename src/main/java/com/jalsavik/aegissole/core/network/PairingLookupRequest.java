/*
 * Holds an optional user code and an optional pairing token, and converts them to and from the
 * serial elements user_code and pairing_token through the nested serializer that the Companion
 * hands out. Decoding walks the element indices and records each element it sees as a bit. It then
 * passes that bit mask to the mask-taking constructor, so absent elements become null. Encoding
 * writes the same two elements in the same index order and leaves out a null one unless the
 * encoder asks for defaults. Equality and hashing cover both properties, so two requests decoded
 * from the same input compare equal.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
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
public final class PairingLookupRequest {
    public final String pairingToken;
    public final String userCode;
    public static final Companion Companion = new Companion();

    /**
     * Builds a token-only request with userCode left null, so encoding leaves user_code out unless
     * the encoder asks for defaults.
     */
    public PairingLookupRequest(String pairingToken) {
        this.userCode = null;
        this.pairingToken = pairingToken;
    }

    // Bits of seen tell which properties were present in the decoded input.
    public PairingLookupRequest(int seen, String userCode, String pairingToken) {
        // Bit 1 matches element index 0 and bit 2 matches index 1, the same bits deserialize sets;
        // a mask of 2 keeps only pairingToken and forces userCode to null whatever value was
        // passed.
        this.userCode = (seen & 1) == 0 ? null : userCode;
        this.pairingToken = (seen & 2) == 0 ? null : pairingToken;
    }

    @Override
    public final String toString() {
        return MiscUtils.build(new StringBuilder("PairingLookupRequest(userCode=").append(this.userCode).append(", pairingToken="), this.pairingToken, ")");
    }

    @Override
    public final int hashCode() {
        // A null property contributes 0, so a request with both values null hashes to 0; the 31
        // multiplier weights userCode ahead of pairingToken.
        int result = this.userCode == null ? 0 : this.userCode.hashCode();
        return result * 31 + (this.pairingToken == null ? 0 : this.pairingToken.hashCode());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PairingLookupRequest)) {
            return false;
        }
        PairingLookupRequest pairingLookupRequest = (PairingLookupRequest)object;
        // Intrinsics.areEqual treats two nulls as equal, so token-only requests with the same
        // token match.
        if (!Intrinsics.areEqual(this.userCode, pairingLookupRequest.userCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.pairingToken, pairingLookupRequest.pairingToken);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The descriptor lists two elements, and their insertion order fixes the indices 0 and
            // 1 that deserialize, serialize and childSerializers all rely on.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingLookupRequest", INSTANCE, 2);
            // The true flag marks the element optional, so input without it decodes without a
            // missing-field error.
            serialDesc.addElement("user_code", true);
            serialDesc.addElement("pairing_token", true);
            descriptor = serialDesc;
        }

        @Override
        public final PairingLookupRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String userCode = null;
            boolean reading = true;
            int seen = 0;
            String pairingToken = null;
            while (reading) {
                // decodeElementIndex yields -1 when the structure has no more elements, which ends
                // the loop; any index other than 0, 1 or -1 raises UnknownFieldException.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // The element may decode to an explicit null, and the value decoded so far
                        // is passed in as the previous value.
                        userCode = (String)input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, userCode);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        pairingToken = (String)input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, pairingToken);
                        seen |= 2;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure opened by beginStructure is closed before the object is built.
            input.endStructure(serialDesc);
            return new PairingLookupRequest(seen, userCode, pairingToken);
        }

        public final void serialize(Encoder encoder, PairingLookupRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Null values are written only when the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.userCode != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, value.userCode);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.pairingToken != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.pairingToken);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PairingLookupRequest)value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Both entries are nullable string serializers in element index order, matching the
            // nullable decode and encode calls.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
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
         * Returns the one shared serializer instance to hand to an encoding format.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
