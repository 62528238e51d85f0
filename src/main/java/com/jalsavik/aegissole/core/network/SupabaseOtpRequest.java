/*
 * Holds an email and a create-user flag for a one-time-code request, and converts them to and from
 * a kotlinx.serialization format. Callers build it from an email alone, which leaves createUser
 * false. Decoding goes through $serializer.deserialize and the masked constructor, which rejects
 * input that lacks an email. serialize always writes the email and writes create_user only when it
 * is true or the format asks for defaults.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class SupabaseOtpRequest {

    public static final Companion Companion = new Companion();

    /**
     * Required element: no default exists, so it is either supplied or construction fails.
     */
    public final String email;

    /**
     * False unless decoded input sets it; the one-argument constructor always leaves it false.
     */
    public final boolean createUser;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SupabaseOtpRequest)) return false;
        SupabaseOtpRequest other = (SupabaseOtpRequest) obj;
        if (!Intrinsics.areEqual(this.email, other.email)) return false;
        if (this.createUser != other.createUser) return false;
        return true;
    }

    /**
     * For example, email "a" (hash 97) with createUser false gives 97 * 31 + 1237 = 4244, since
     * Boolean.hashCode returns 1237 for false and 1231 for true.
     */
    @Override
    public final int hashCode() {
        int hash = this.email.hashCode();
        hash = hash * 31 + Boolean.hashCode(this.createUser);
        return hash;
    }

    @Override
    public final String toString() {
        return "SupabaseOtpRequest(email=" + this.email + ", createUser=" + this.createUser + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Rejects a null email through checkNotNullParameter; decoding is the only path here that can
     * set createUser to true.
     */
    public SupabaseOtpRequest(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
        this.createUser = false;
    }

    // Each bit of seen marks a field present in the input; email is required.
    public SupabaseOtpRequest(int seen, String email, boolean createUser) {
        // For example, input with only create_user gives seen = 2, so seen & 1 is 0 and a
        // MissingFieldException naming email is thrown.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws; throw null only lets Java flow analysis
            // treat the branch as finished, so email is never assigned on this path.
            throw null;
        }
        this.email = email;
        if ((seen & 2) == 0) {
            this.createUser = false;
        } else {
            this.createUser = createUser;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final SupabaseOtpRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String email = null;
            boolean createUser = false;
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
                        createUser = input.decodeBooleanElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            return new SupabaseOtpRequest(seen, email, createUser);
        }

        public final void serialize(Encoder encoder, SupabaseOtpRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            CompositeEncoder impl = output;
            // Email has no default, so it is written unconditionally.
            impl.encodeStringElement(descriptor, 0, value.email);
            // False is the default, so the flag is omitted unless it is true or defaults are
            // requested.
            boolean canEncodeSecond = impl.shouldEncodeElementDefault(descriptor, 1) || value.createUser;
            if (canEncodeSecond) {
                impl.encodeBooleanElement(descriptor, 1, value.createUser);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (SupabaseOtpRequest) obj);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {
        }

        static {
            // email is added as required (false), which is the rule the mask check in the
            // constructor enforces; create_user is optional.
            final PluginGeneratedSerialDescriptor gn = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseOtpRequest", INSTANCE, 2);
            gn.addElement("email", false);
            gn.addElement("create_user", true);
            descriptor = gn;
        }
    }
}
