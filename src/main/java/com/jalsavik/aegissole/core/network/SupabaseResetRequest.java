/*
 * Carries an email and an optional redirect target for a reset request and serializes them with
 * kotlinx.serialization under the keys email and redirect_to. Email is required, while redirect_to
 * is optional and nullable. It stays null when absent on input and is left out on output when
 * null, unless the encoder writes defaults. The $serializer records what it read in a mask (bit 0
 * email, bit 1 redirect) and passes it to the serializer-only constructor, which enforces the
 * email. The two-argument constructor null-checks only the email.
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
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.core.MiscUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SupabaseResetRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String redirectTo;

    // Used by the serializer; bit n of seen marks element n as present, a missing redirect stays null.
    public SupabaseResetRequest(int seen, String email, String redirectTo) {
        // Only bit 0 is required. For example, seen 2 (a redirect but no email) gives 2 & 1 = 0
        // and fails with an error for email.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // Never reached because the library call throws; it only ends the branch for Java.
            throw null;
        }
        this.email = email;
        // An explicit null read from input also sets bit 1 and ends up null as well, so after
        // construction it cannot be told apart from an absent key.
        if ((seen & 2) == 0) {
            this.redirectTo = null;
        } else {
            this.redirectTo = redirectTo;
        }
    }

    /**
     * Only the email is checked; a null redirectTo is accepted and stands for "no redirect".
     */
    public SupabaseResetRequest(String email, String redirectTo) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
        this.redirectTo = redirectTo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseResetRequest)) {
            return false;
        }
        SupabaseResetRequest other = (SupabaseResetRequest) obj;
        // areEqual accepts nulls, so two requests with the same email and no redirect are equal.
        return Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.redirectTo, other.redirectTo);
    }

    @Override
    public final int hashCode() {
        int hc = this.email.hashCode() * 31;
        String str = this.redirectTo;
        // A null redirect adds 0. For example, email "a" with no redirect gives 97 * 31 = 3007.
        return hc + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The builder holds the label, email and redirect label, then goes with the redirect,
        // which may be null, and closing bracket to MiscUtils.appendTwoStrings.
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseResetRequest(email=").append(this.email).append(", redirectTo="), this.redirectTo, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseResetRequest", INSTANCE, 2);
            serialDescriptor.addElement("email", false);
            // The key on the wire is redirect_to, and true makes it optional.
            serialDescriptor.addElement("redirect_to", true);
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
            // The second serializer is wrapped with getNullable so the element's descriptor admits
            // null.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        public final void serialize(Encoder encoder, SupabaseResetRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            // Email is required and always written.
            writer.encodeStringElement(serialDesc, 0, value.email);
            // The redirect is skipped when null, unless defaults are to be written.
            if (writer.shouldEncodeElementDefault(serialDesc, 1) || value.redirectTo != null) {
                // This uses the nullable path so that, when defaults are forced, a null redirect
                // can still be written as a null value.
                writer.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.redirectTo);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SupabaseResetRequest) value);
        }

        @Override
        public final SupabaseResetRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String email = null;
            String redirectTo = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    // A return of -1 ends the loop.
                    case -1:
                        unpackBoolean = false;
                        break;
                    case 0:
                        email = input.decodeStringElement(serialDesc, 0);
                        // Bit 0 marks email, the one bit the constructor requires.
                        seen1 |= 1;
                        break;
                    case 1:
                        // The current local is passed as the previous value, and the decoded
                        // result replaces it; a null in the input yields null here.
                        redirectTo = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, redirectTo);
                        seen1 |= 2;
                        break;
                    default:
                        // Any index outside 0..1 stops decoding with an exception.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // A missing email throws here, while a missing redirect is allowed.
            return new SupabaseResetRequest(seen1, email, redirectTo);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
