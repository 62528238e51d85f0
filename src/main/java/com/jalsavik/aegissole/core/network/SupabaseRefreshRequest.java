/*
 * Wraps a refresh token for a token-refresh request body and maps it to a single element named
 * refresh_token through kotlinx.serialization. The $serializer always writes the one required
 * string. When reading, it records whether the token was seen in bit 0 of a mask, and the
 * serializer-only constructor throws if that bit is clear. The one-argument constructor is for
 * direct use and rejects a null token. equals and hashCode both depend only on the token.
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
public final class SupabaseRefreshRequest {
    public static final Companion Companion = new Companion();
    public final String refreshToken;

    // Used by the serializer; bit 0 of seen marks the token as present.
    public SupabaseRefreshRequest(String refreshToken, int seen) {
        // Mask 1 is the only required bit. For example, seen 0 (an empty object) fails with a
        // missing-field error for refresh_token.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            // Never reached because the library call throws; it only ends the branch for Java
            // before the final field is assigned.
            throw null;
        }
        this.refreshToken = refreshToken;
    }

    /**
     * Constructor for direct use; Intrinsics throws at once on a null token.
     */
    public SupabaseRefreshRequest(String refreshToken) {
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        this.refreshToken = refreshToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseRefreshRequest)) {
            return false;
        }
        // Equality rests on the token alone.
        return Intrinsics.areEqual(this.refreshToken, ((SupabaseRefreshRequest) obj).refreshToken);
    }

    @Override
    public final int hashCode() {
        // Returns the token's own hash, which stays consistent with equals because that compares
        // only the token.
        return this.refreshToken.hashCode();
    }

    @Override
    public final String toString() {
        // The class label goes with the builder, token and closing bracket to
        // MiscUtils.appendTwoStrings, whose result is returned.
        return MiscUtils.appendTwoStrings(new StringBuilder("SupabaseRefreshRequest(refreshToken="), this.refreshToken, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The descriptor has a single element at index 0.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.SupabaseRefreshRequest", INSTANCE, 1);
            // The key on the wire is refresh_token, not the field name; false makes it required.
            serialDescriptor.addElement("refresh_token", false);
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
            // One string serializer for the single element.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        public final void serialize(Encoder encoder, SupabaseRefreshRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // The token is required and always written.
            output.encodeStringElement(serialDesc, 0, value.refreshToken);
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method; a value of another type fails the cast.
            serialize(encoder, (SupabaseRefreshRequest) value);
        }

        @Override
        public final SupabaseRefreshRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String refreshToken = null;
            int seen1 = 0;
            boolean unpackBoolean = true;
            while (unpackBoolean) {
                // A return of -1 ends the loop; any number of elements may come before it.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1:
                        unpackBoolean = false;
                        break;
                    case 0:
                        refreshToken = input.decodeStringElement(serialDesc, 0);
                        // Sets bit 0, which the constructor checks.
                        seen1 |= 1;
                        break;
                    default:
                        // Any index other than 0 stops decoding with an exception.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // Here the token comes first and the mask last, matching this class's constructor; the
            // constructor throws if the token was never read.
            return new SupabaseRefreshRequest(refreshToken, seen1);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
