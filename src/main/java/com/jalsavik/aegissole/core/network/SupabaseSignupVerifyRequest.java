/*
 * Carries an email, a token and a type that defaults to "signup" for a verification request, and
 * serializes them with kotlinx.serialization as three string elements in that order. Email and
 * token are required and type is optional. The serializer-only constructor therefore demands mask
 * bits 0 and 1 and falls back to "signup" when bit 2 is clear. On output, type is dropped while it
 * equals "signup" unless the encoder asks for defaults. The two-argument constructor null-checks
 * both inputs and always sets the default type.
 */
package com.jalsavik.aegissole.core.network;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.core.HashUtils;
import app.core.MiscUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SupabaseSignupVerifyRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String token;
    public final String type;

    // Used by the serializer; bit n of seen marks element n as present, a missing type falls back to "signup".
    public SupabaseSignupVerifyRequest(int seen, String email, String token, String type) {
        // Mask 3 covers email and token. For example, seen 5 (email and type, no token) gives 5 &
        // 3 = 1, so the error is raised for token.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            // Never reached because the library call throws; it only ends the branch for Java.
            throw null;
        }
        this.email = email;
        this.token = token;
        // Bit value 4 is type, element 2; when it is clear, the null local is replaced by the
        // default.
        if ((seen & 4) == 0) {
            this.type = "signup";
        } else {
            this.type = type;
        }
    }

    /**
     * Requests built this way always carry "signup"; any other type only arises from decoding.
     */
    public SupabaseSignupVerifyRequest(String email, String token) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(token, "token");
        this.email = email;
        this.token = token;
        this.type = "signup";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseSignupVerifyRequest)) {
            return false;
        }
        SupabaseSignupVerifyRequest other = (SupabaseSignupVerifyRequest) obj;
        // All three fields must match by value.
        return Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.token, other.token) && Intrinsics.areEqual(this.type, other.type);
    }

    @Override
    public final int hashCode() {
        // The email hash times 31 and the token go through HashUtils.combineHash, and the type
        // hash is added to that result, so the hash draws on the same three fields as equals.
        int hc = HashUtils.combineHash(this.email.hashCode() * 31, 31, this.token);
        return hc + this.type.hashCode();
    }

    @Override
    public final String toString() {
        // The builder holds every field but the type, which goes with the builder and closing
        // bracket to MiscUtils.appendTwoStrings.
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseSignupVerifyRequest(email=").append(this.email).append(", token=").append(this.token)
                .append(", type="), this.type, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseSignupVerifyRequest", INSTANCE, 3);
            serialDescriptor.addElement("email", false);
            serialDescriptor.addElement("token", false);
            // Type is optional at index 2, which pairs with the constructor's fallback.
            serialDescriptor.addElement("type", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Three string serializers, one per element, in element order.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        public final void serialize(Encoder encoder, SupabaseSignupVerifyRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            writer.encodeStringElement(serialDesc, 0, value.email);
            // Email and token are required, so both are always written.
            writer.encodeStringElement(serialDesc, 1, value.token);
            // The type is skipped when it still holds its default, unless defaults are to be written.
            if (writer.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(value.type, "signup")) {
                writer.encodeStringElement(serialDesc, 2, value.type);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method; a value of another type fails the cast.
            serialize(encoder, (SupabaseSignupVerifyRequest) value);
        }

        @Override
        public final SupabaseSignupVerifyRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String email = null;
            String token = null;
            String type = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                // A return of -1 ends the loop, so elements may arrive in any order.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1:
                        unpackBoolean = false;
                        break;
                    case 0:
                        email = input.decodeStringElement(serialDesc, 0);
                        seen1 |= 1;
                        break;
                    case 1:
                        token = input.decodeStringElement(serialDesc, 1);
                        seen1 |= 2;
                        break;
                    case 2:
                        type = input.decodeStringElement(serialDesc, 2);
                        // Type uses bit value 4, after 1 for email and 2 for token.
                        seen1 |= 4;
                        break;
                    default:
                        // Any index outside 0..2 stops decoding with an exception.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // The mask is checked here, so a missing email or token throws, while a missing type
            // becomes "signup".
            return new SupabaseSignupVerifyRequest(seen1, email, token, type);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
