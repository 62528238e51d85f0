/*
 * Carries the tokens and user from an auth response and converts them to and from a
 * kotlinx.serialization format. deserialize reads elements in any order into locals, marks each in
 * a bitmask, and passes the values plus the mask to the masked constructor. That constructor fills
 * absent fields with empty strings, 0 or a null user. serialize walks the same indices and skips a
 * field equal to its default unless the format requests defaults. The nested user goes through
 * SupabaseUser.$serializer, and the descriptor's five names fix the snake_case keys that both
 * directions use.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * All five field references are final; equals and hashCode both cover every field.
 */
@Serializable
public final class SupabaseAuthResponse {

    /**
     * Single Companion whose serializer() returns $serializer.INSTANCE for callers that need this
     * type's serializer.
     */
    public static final Companion Companion = new Companion();

    /**
     * Empty string when absent; nothing here checks that a present token is non-empty.
     */
    public final String accessToken;

    /**
     * Empty string when absent, and omitted on output at that value.
     */
    public final String refreshToken;

    /**
     * 0 when absent; no unit conversion or range check is applied here.
     */
    public final int expiresIn;

    /**
     * Empty string when absent, and skipped by serialize at that value.
     */
    public final String tokenType;

    /**
     * Null when the key is absent or holds an explicit null.
     */
    public final SupabaseUser user;

    /**
     * Null-tolerant comparison of every field; user compares through SupabaseUser.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SupabaseAuthResponse)) return false;
        SupabaseAuthResponse other = (SupabaseAuthResponse) obj;
        if (!Intrinsics.areEqual(this.accessToken, other.accessToken)) return false;
        if (!Intrinsics.areEqual(this.refreshToken, other.refreshToken)) return false;
        if (this.expiresIn != other.expiresIn) return false;
        if (!Intrinsics.areEqual(this.tokenType, other.tokenType)) return false;
        if (!Intrinsics.areEqual(this.user, other.user)) return false;
        return true;
    }

    /**
     * accessToken is dereferenced directly, so a null one throws NullPointerException; a null user
     * adds 0 to the hash.
     */
    @Override
    public final int hashCode() {
        int hash = this.accessToken.hashCode();
        hash = HashUtils.combineString(hash * 31, 31, this.refreshToken);
        hash = HashUtils.combineInt(this.expiresIn, hash, 31);
        hash = HashUtils.combineString(hash, 31, this.tokenType);
        hash = hash + (this.user == null ? 0 : this.user.hashCode());
        return hash;
    }

    /**
     * Lists all five fields, with the nested user shown through its own toString.
     */
    @Override
    public final String toString() {
        return "SupabaseAuthResponse(accessToken=" + this.accessToken + ", refreshToken=" + this.refreshToken + ", expiresIn=" + this.expiresIn + ", tokenType=" + this.tokenType + ", user=" + this.user + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    public SupabaseAuthResponse(int seen, String accessToken, String refreshToken, int expiresIn, String tokenType, SupabaseUser user) {
        // For example, input with only access_token and expires_in gives seen = 1 | 4 = 5, leaving
        // refreshToken and tokenType as "" and user null.
        if ((seen & 1) == 0) {
            this.accessToken = "";
        } else {
            this.accessToken = accessToken;
        }
        if ((seen & 2) == 0) {
            this.refreshToken = "";
        } else {
            this.refreshToken = refreshToken;
        }
        if ((seen & 4) == 0) {
            this.expiresIn = 0;
        } else {
            this.expiresIn = expiresIn;
        }
        if ((seen & 8) == 0) {
            this.tokenType = "";
        } else {
            this.tokenType = tokenType;
        }
        // Bit 16 is set even for an explicit null user, so both cases end as null.
        if ((seen & 16) == 0) {
            this.user = null;
        } else {
            this.user = user;
        }
    }

    /**
     * Stateless singleton that encodes and decodes this type; descriptor is set once in the static
     * block and then only read.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        @Override
        public final SupabaseAuthResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seen = 0;
            int expiresIn = 0;
            String accessToken = null;
            String refreshToken = null;
            String tokenType = null;
            SupabaseUser user = null;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        accessToken = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        refreshToken = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        expiresIn = input.decodeIntElement(descriptor, 2);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        tokenType = input.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        // The nested object is decoded by SupabaseUser's own serializer, with the
                        // current user passed as the previous value.
                        SupabaseUser elem = (SupabaseUser) (input.decodeNullableSerializableElement(descriptor, 4, SupabaseUser.$serializer.INSTANCE, user));
                        user = elem;
                        seen |= 16;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure once the loop ends, before the constructor applies the mask.
            input.endStructure(descriptor);
            return new SupabaseAuthResponse(seen, accessToken, refreshToken, expiresIn, tokenType, user);
        }

        /**
         * For example, with defaults not requested, an instance holding two tokens, expiresIn
         * 3600, an empty tokenType and a null user writes three elements and omits token_type and
         * user.
         */
        public final void serialize(Encoder encoder, SupabaseAuthResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            boolean canEncodeFirst = output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(value.accessToken, "");
            if (canEncodeFirst) {
                output.encodeStringElement(descriptor, 0, value.accessToken);
            }
            boolean canEncodeSecond = output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(value.refreshToken, "");
            if (canEncodeSecond) {
                output.encodeStringElement(descriptor, 1, value.refreshToken);
            }
            boolean canEncodeThird = output.shouldEncodeElementDefault(descriptor, 2) || value.expiresIn != 0;
            if (canEncodeThird) {
                output.encodeIntElement(descriptor, 2, value.expiresIn);
            }
            boolean canEncodeFourth = output.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(value.tokenType, "");
            if (canEncodeFourth) {
                output.encodeStringElement(descriptor, 3, value.tokenType);
            }
            // A null user is left out unless defaults are requested, in which case an explicit
            // null is written.
            boolean canEncodeFifth = output.shouldEncodeElementDefault(descriptor, 4) || value.user != null;
            if (canEncodeFifth) {
                output.encodeNullableSerializableElement(descriptor, 4, SupabaseUser.$serializer.INSTANCE, value.user);
            }
            output.endStructure(descriptor);
        }

        /**
         * Untyped interface entry point; an argument of another type fails with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (SupabaseAuthResponse) obj);
        }

        /**
         * No type parameters, so the shared empty array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {
        }

        /**
         * Order must match the descriptor: string, string, int, string, then the user serializer
         * wrapped as nullable.
         */
        @Override
        public final KSerializer[] childSerializers() {
            KSerializer userSerializer = BuiltinSerializersKt.getNullable(SupabaseUser.$serializer.INSTANCE);
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, userSerializer};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Five elements, all optional, so any subset of the keys decodes, including an empty
            // object.
            final PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseAuthResponse", INSTANCE, 5);
            gn.addElement("access_token", true);
            gn.addElement("refresh_token", true);
            gn.addElement("expires_in", true);
            gn.addElement("token_type", true);
            gn.addElement("user", true);
            descriptor = gn;
        }
    }
}
