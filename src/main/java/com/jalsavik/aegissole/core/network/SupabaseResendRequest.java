/*
 * Carries an email and a type, which defaults to "signup", for a resend request and serializes
 * them with kotlinx.serialization. The descriptor lists type before email, and the mask bits
 * follow that order: bit 0 is type, bit 1 is email. Only email is required. When type is absent on
 * input, the serializer-only constructor fills in "signup". When type still equals "signup" on
 * output, it is left out unless the encoder asks for defaults.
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
import app.core.MiscUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SupabaseResendRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String type;

    // Used by the serializer; bit n of seen marks element n as present, a missing type falls back to "signup".
    public SupabaseResendRequest(int seen, String type, String email) {
        // Mask 2 is email, element 1. For example, seen 1 (only type read) gives 1 & 2 = 0, so the
        // error is raised for email.
        if (2 != (seen & 2)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 2, $serializer.INSTANCE.getDescriptor());
            // Never reached because the library call throws; it only ends the branch for Java.
            throw null;
        }
        // Bit 0 clear means type was never read, so the null local is replaced by the default.
        if ((seen & 1) == 0) {
            this.type = "signup";
        } else {
            this.type = type;
        }
        this.email = email;
    }

    /**
     * Requests built this way always carry "signup"; any other type can only come from decoding.
     */
    public SupabaseResendRequest(String email) {
        this.type = "signup";
        this.email = email;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseResendRequest)) {
            return false;
        }
        SupabaseResendRequest other = (SupabaseResendRequest) obj;
        // Type and email are both compared by value.
        return Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.email, other.email);
    }

    @Override
    public final int hashCode() {
        // Type is weighted here, so with type hash T and email hash E the result is E + 31 * T,
        // even though email is declared first.
        return this.email.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The builder holds the label, type and email label, then goes with the email and closing
        // bracket to MiscUtils.appendTwoStrings, whose result is returned.
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseResendRequest(type=").append(this.type).append(", email="), this.email, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseResendRequest", INSTANCE, 2);
            // Passing true marks type as optional, which pairs with the "signup" fallback in the
            // constructor; its index is 0.
            serialDescriptor.addElement("type", true);
            // Email is required and sits at index 1.
            serialDescriptor.addElement("email", false);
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
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        public final void serialize(Encoder encoder, SupabaseResendRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // The type is skipped when it still holds its default, unless defaults are to be written.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.type, "signup")) {
                // For example, with default writing off, a "signup" type produces only the email
                // element, while any other type text is written here.
                output.encodeStringElement(serialDesc, 0, value.type);
            }
            // Email is always written.
            output.encodeStringElement(serialDesc, 1, value.email);
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method; a value of another type fails the cast.
            serialize(encoder, (SupabaseResendRequest) value);
        }

        @Override
        public final SupabaseResendRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String type = null;
            String email = null;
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
                        type = input.decodeStringElement(serialDesc, 0);
                        // Bit 0 is type and bit 1 is email, matching the checks in the
                        // constructor.
                        seen1 |= 1;
                        break;
                    case 1:
                        email = input.decodeStringElement(serialDesc, 1);
                        seen1 |= 2;
                        break;
                    default:
                        // Any index outside 0..1 stops decoding with an exception.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // The arguments are passed as seen, type, email, the order the serializer-only
            // constructor takes.
            return new SupabaseResendRequest(seen1, type, email);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
