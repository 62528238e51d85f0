/*
 * A serializable user with a required id and an optional email, together with its
 * kotlinx.serialization serializer. Decoding goes through $serializer.deserialize, which accepts
 * fields in any order and records the ones it saw in a bit mask. It passes that mask to the
 * mask-taking constructor, where a missing id throws and an absent email becomes null. Encoding
 * always writes the id and writes the email only when it is non-null or the format asks for
 * defaults. equals, hashCode and toString all use both fields.
 */
package com.jalsavik.aegissole.core.network;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * The user of an auth answer (SupabaseAuthResponse.user): its id, and its e-mail address, which may be
 * absent. The app stores both as `user_id` and `user_email`.
 */
@Serializable
public final class SupabaseUser {
    public static final Companion Companion = new Companion();
    public final String id;
    public final String email;

    // Used by the serializer; bit n of seen marks element n as present. The id is required.
    public SupabaseUser(int seen, String id, String email) {
        // Bit 0 stands for the id. A mask of 2 (only email seen) throws the missing-field error,
        // while 1 or 3 passes.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        // Bit 1 stands for the email. When it was not seen, the argument is ignored, so seen 1
        // gives a null email whatever was passed.
        this.email = (seen & 2) == 0 ? null : email;
    }

    public SupabaseUser(String id, String email) {
        // A null id is rejected with an exception at once; a null email is accepted.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.email = email;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseUser)) {
            return false;
        }
        SupabaseUser other = (SupabaseUser) obj;
        return Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.email, other.email);
    }

    @Override
    public final int hashCode() {
        // The hash is the id's hash times 31 plus the email's hash, or 0 for a null email. This
        // uses the same two fields equals compares, so equal users hash alike.
        return this.id.hashCode() * 31 + (this.email == null ? 0 : this.email.hashCode());
    }

    @Override
    public final String toString() {
        return "SupabaseUser(id=" + this.id + ", email=" + this.email + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The descriptor has two elements in declaration order. Their indices, 0 and 1, are
            // the ones serialize and deserialize use and the bits of the seen mask.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseUser", INSTANCE, 2);
            serialDescriptor.addElement("id", false);
            // email is marked optional, so its absence is not an error; id is not optional.
            serialDescriptor.addElement("email", true);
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
            // The order matches the descriptor: id as a plain string, then email as a nullable
            // string.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public void serialize(Encoder encoder, Object object) {
            SupabaseUser value = (SupabaseUser) object;
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            output.encodeStringElement(serialDesc, 0, value.id);
            // A null email is left out unless the encoder is set to encode defaults, in which case
            // it is written as null.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.email != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.email);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public final SupabaseUser deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String id = null;
            String email = null;
            int seen = 0;
            while (true) {
                // decodeElementIndex returns -1 at the end of the object. Because the loop keys on
                // the index, fields may arrive in any order.
                int index = input.decodeElementIndex(serialDesc);
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    id = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                } else if (index == 1) {
                    // The earlier email is passed in as the old value, and if the field repeats,
                    // the last value read is kept.
                    email = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, email);
                    seen |= 2;
                } else {
                    // Any index other than -1, 0 or 1 ends decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // The mask constructor enforces that the id was present.
            return new SupabaseUser(seen, id, email);
        }
    }

    public static final class Companion {
        /**
         * Always returns the one shared $serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
