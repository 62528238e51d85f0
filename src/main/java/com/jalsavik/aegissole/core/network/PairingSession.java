/*
 * Holds the tokens and expiry returned in a pairing poll and converts them to and from four
 * optional serial elements: access_token, refresh_token, expires_in and token_type. Objects are
 * built only through the bit-mask constructor that deserialize calls. That constructor fills any
 * missing element with a default: empty strings for both tokens, 0 for expires_in and "bearer" for
 * token_type. serialize drops any property equal to its default unless the encoder asks for
 * defaults, so the defaults in the constructor and in the encode checks must stay in step.
 * Equality and hashing cover all four properties in element order.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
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
public final class PairingSession {
    public final String accessToken;
    public final int expiresIn;
    public final String refreshToken;
    public final String tokenType;
    public static final Companion Companion = new Companion();

    // Bits of seen tell which properties were present in the decoded input.
    public PairingSession(int seen, String accessToken, String refreshToken, int expiresIn, String tokenType) {
        // Example: input with access_token "a" and expires_in 3600 gives seen 1|4 = 5, so
        // refreshToken becomes "" and tokenType "bearer" while the two decoded values are kept.
        this.accessToken = (seen & 1) == 0 ? "" : accessToken;
        this.refreshToken = (seen & 2) == 0 ? "" : refreshToken;
        this.expiresIn = (seen & 4) == 0 ? 0 : expiresIn;
        this.tokenType = (seen & 8) == 0 ? "bearer" : tokenType;
    }

    @Override
    public final String toString() {
        return MiscUtils.build(new StringBuilder("PairingSession(accessToken=").append(this.accessToken).append(", refreshToken=").append(this.refreshToken)
                .append(", expiresIn=").append(this.expiresIn).append(", tokenType="), this.tokenType, ")");
    }

    @Override
    public final int hashCode() {
        // The hash combines accessToken, refreshToken, expiresIn and tokenType in that order
        // through the HashUtils helpers with 31 as the multiplier argument; the strings are
        // non-null after decoding because missing ones get defaults.
        int hash = HashUtils.addHash(this.accessToken.hashCode() * 31, 31, this.refreshToken);
        int withExpiry = HashUtils.addIntHash(this.expiresIn, hash, 31);
        return this.tokenType.hashCode() + withExpiry;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PairingSession)) {
            return false;
        }
        PairingSession pairingSession = (PairingSession)object;
        // All four properties must match; the strings go through Intrinsics.areEqual and expiresIn
        // through a plain int comparison.
        if (!Intrinsics.areEqual(this.accessToken, pairingSession.accessToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refreshToken, pairingSession.refreshToken)) {
            return false;
        }
        if (this.expiresIn != pairingSession.expiresIn) {
            return false;
        }
        return Intrinsics.areEqual(this.tokenType, pairingSession.tokenType);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Four optional elements whose order fixes indices 0 to 3, which are also the bits 1,
            // 2, 4 and 8 in the seen mask.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingSession", INSTANCE, 4);
            serialDesc.addElement("access_token", true);
            serialDesc.addElement("refresh_token", true);
            serialDesc.addElement("expires_in", true);
            serialDesc.addElement("token_type", true);
            descriptor = serialDesc;
        }

        @Override
        public final PairingSession deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            int seen = 0;
            int expiresIn = 0;
            String accessToken = null;
            String refreshToken = null;
            String tokenType = null;
            boolean reading = true;
            while (reading) {
                // The loop ends on -1, the decoder's signal that no elements remain; an index past
                // 3 raises UnknownFieldException.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        accessToken = input.decodeStringElement(serialDesc, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        refreshToken = input.decodeStringElement(serialDesc, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        // expires_in is read as an int, so expiresIn stays 0 until this element
                        // appears.
                        expiresIn = input.decodeIntElement(serialDesc, 2);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        tokenType = input.decodeStringElement(serialDesc, 3);
                        seen |= 8;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(serialDesc);
            // The mask decides which of these locals the constructor keeps; locals still null or 0
            // for absent elements are replaced by the defaults.
            return new PairingSession(seen, accessToken, refreshToken, expiresIn, tokenType);
        }

        public final void serialize(Encoder encoder, PairingSession value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Default values are written only when the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.accessToken, "")) {
                output.encodeStringElement(serialDesc, 0, value.accessToken);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(value.refreshToken, "")) {
                output.encodeStringElement(serialDesc, 1, value.refreshToken);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.expiresIn != 0) {
                output.encodeIntElement(serialDesc, 2, value.expiresIn);
            }
            // An explicit "bearer" cannot be told apart from a missing token_type, so it is
            // omitted too, and decoding the output yields an equal session.
            if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(value.tokenType, "bearer")) {
                output.encodeStringElement(serialDesc, 3, value.tokenType);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PairingSession)value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Entries follow element indices, with strings at 0, 1 and 3 and an int at 2, matching
            // the decode and encode calls.
            KSerializer[] serializers = new KSerializer[4];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = IntSerializer.INSTANCE;
            serializers[3] = stringSerializer;
            return serializers;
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
         * Returns the same single instance that PairingPollResponse uses directly for its session
         * element.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
