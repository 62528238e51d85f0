/*
 * Holds an email and password pair for a password request and converts it to and from a structured
 * format through kotlinx.serialization. The nested $serializer describes two required string
 * elements, email then password, and writes them in that order. When reading, it accepts the
 * elements in any order and records each one in a bit mask. That mask goes to the serializer-only
 * constructor, which rejects the object unless both bits are set. The two-argument constructor is
 * for ordinary callers and rejects nulls, and the Companion hands out the one serializer instance.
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
public final class SupabasePasswordRequest {
    /**
     * Callers fetch the serializer through this Companion without naming the nested class.
     */
    public static final Companion Companion = new Companion();
    public final String email;
    public final String password;

    // Used by the serializer; bit n of seen marks element n as present.
    public SupabasePasswordRequest(int seen, String email, String password) {
        // Mask 3 covers bits 0 and 1, email and password. For example, seen 1 (only email read)
        // gives 1 & 3 = 1, so the missing-field error is raised for password.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            // The library call throws, so this line is never reached; it only lets Java see that
            // the branch ends before the final fields are assigned.
            throw null;
        }
        this.email = email;
        this.password = password;
    }

    /**
     * Constructor for code that builds requests directly; Intrinsics throws if either argument is
     * null and names that parameter in the error.
     */
    public SupabasePasswordRequest(String email, String password) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        this.email = email;
        this.password = password;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabasePasswordRequest)) {
            return false;
        }
        SupabasePasswordRequest other = (SupabasePasswordRequest) obj;
        // Both fields are compared by value, so two requests built from equal strings are equal.
        return Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.password, other.password);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals. For example, email "a" (hash 97) and password "b"
        // (hash 98) give 97 * 31 + 98 = 3105.
        return this.password.hashCode() + (this.email.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The builder starts with the class label and email, then goes with the password and
        // closing bracket to MiscUtils.appendTwoStrings, whose result is returned.
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabasePasswordRequest(email=").append(this.email).append(", password="), this.password, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        /**
         * One shared instance, since the constructor is private.
         */
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The descriptor is named by the class's full name and holds two elements; the indices
            // 0 and 1 used in serialize and deserialize follow the order of the addElement calls
            // below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabasePasswordRequest", INSTANCE, 2);
            // Passing false marks the element as required, so input without it cannot be decoded.
            serialDescriptor.addElement("email", false);
            serialDescriptor.addElement("password", false);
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
            // One serializer per element, listed in element order.
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        public final void serialize(Encoder encoder, SupabasePasswordRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            // The element writes must sit between beginStructure and endStructure so the format
            // can open and close the object.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            // Both elements are required, so they are written without any default check.
            writer.encodeStringElement(serialDesc, 0, value.email);
            writer.encodeStringElement(serialDesc, 1, value.password);
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method; a value of any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (SupabasePasswordRequest) value);
        }

        @Override
        public final SupabasePasswordRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // Locals start as null; the constructor's mask check decides whether a null that is
            // still left is an error.
            String email = null;
            String password = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                // The decoder names the next element it found, and -1
                // (CompositeDecoder.DECODE_DONE) ends the loop, so the input may list the elements
                // in any order.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1:
                        unpackBoolean = false;
                        break;
                    case 0:
                        email = input.decodeStringElement(serialDesc, 0);
                        // Bit 0 is email and bit 1 is password; if an element is read twice, the
                        // last value wins and its bit simply stays set.
                        seen1 |= 1;
                        break;
                    case 1:
                        password = input.decodeStringElement(serialDesc, 1);
                        seen1 |= 2;
                        break;
                    default:
                        // Any index outside 0..1 stops decoding with an exception.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // The mask is checked here, so a missing element throws instead of yielding a null
            // field.
            return new SupabasePasswordRequest(seen1, email, password);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
