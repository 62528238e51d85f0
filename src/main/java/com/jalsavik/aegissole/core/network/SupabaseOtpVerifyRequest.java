/*
 * Holds an email, a one-time code token and a verification type for a code check, and converts
 * them to and from a kotlinx.serialization format. The two-argument constructor fixes type to
 * "email". Decoding runs through $serializer.deserialize into the masked constructor, which
 * insists on both email and token and defaults type to "email". serialize always writes email and
 * token, and writes type only when it differs from "email" or defaults are requested. A round trip
 * therefore ends with the same type either way.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SupabaseOtpVerifyRequest {

    public static final Companion Companion = new Companion();

    /**
     * Required on decode; checked non-null by the two-argument constructor.
     */
    public final String email;

    /**
     * Required on decode alongside email; the value is not validated here.
     */
    public final String token;

    /**
     * "email" is both constructors' default and the value serialize compares against before
     * omitting the element.
     */
    public final String type;

    /**
     * Compares the three strings with null-tolerant equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SupabaseOtpVerifyRequest)) return false;
        SupabaseOtpVerifyRequest other = (SupabaseOtpVerifyRequest) obj;
        if (!Intrinsics.areEqual(this.email, other.email)) return false;
        if (!Intrinsics.areEqual(this.token, other.token)) return false;
        if (!Intrinsics.areEqual(this.type, other.type)) return false;
        return true;
    }

    /**
     * Folds email, token and type in order through HashUtils and the multiplier 31; a null email
     * or type throws NullPointerException.
     */
    @Override
    public final int hashCode() {
        int hash = this.email.hashCode();
        hash = HashUtils.combineString(hash * 31, 31, this.token);
        hash = hash + this.type.hashCode();
        return hash;
    }

    /**
     * Builds the text with a StringBuilder, passing the builder, the type and the closing
     * parenthesis to MiscUtils.appendTwoStrings for the last part.
     */
    @Override
    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseOtpVerifyRequest(email=").append(this.email).append(", token=").append(this.token)
                .append(", type="), this.type, ")");
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Both arguments are null-checked before assignment, and type is fixed to "email".
     */
    public SupabaseOtpVerifyRequest(String email, String token) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(token, "token");
        this.email = email;
        this.token = token;
        this.type = "email";
    }

    // Each bit of seen marks a field present in the input; email and token are required.
    public SupabaseOtpVerifyRequest(int seen, String email, String token, String type) {
        // Mask 3 covers bit 1 (email) and bit 2 (token); input with only email gives seen & 3 = 1,
        // not 3, so a MissingFieldException is thrown.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws; throw null only ends the branch for Java
            // flow analysis.
            throw null;
        }
        this.email = email;
        this.token = token;
        // Bit 4 marks type; when it is absent, the same "email" default as the two-argument
        // constructor applies.
        if ((seen & 4) == 0) {
            this.type = "email";
        } else {
            this.type = type;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        /**
         * Three string serializers, one per element in descriptor order.
         */
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final SupabaseOtpVerifyRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String email = null;
            String token = null;
            String type = null;
            int seen = 0;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        email = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        token = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        type = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before the constructor checks the required-field mask.
            input.endStructure(descriptor);
            return new SupabaseOtpVerifyRequest(seen, email, token, type);
        }

        public final void serialize(Encoder encoder, SupabaseOtpVerifyRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            CompositeEncoder impl = output;
            // Email and token have no defaults, so both are written unconditionally.
            impl.encodeStringElement(descriptor, 0, value.email);
            impl.encodeStringElement(descriptor, 1, value.token);
            // For example, with type "email" and defaults not requested, only email and token are
            // written, and decoding that output restores type to "email".
            boolean canEncodeThird = impl.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(value.type, "email");
            if (canEncodeThird) {
                impl.encodeStringElement(descriptor, 2, value.type);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (SupabaseOtpVerifyRequest) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {
        }

        static {
            // Three elements: email and token are added as required, type as optional.
            final PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseOtpVerifyRequest", INSTANCE, 3);
            gn.addElement("email", false);
            gn.addElement("token", false);
            gn.addElement("type", true);
            descriptor = gn;
        }
    }
}
