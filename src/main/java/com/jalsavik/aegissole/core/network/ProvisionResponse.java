/*
 * Holds the reply to provisioning: a required tunnel UUID string and an optional server id, and
 * implements app.core.ProvisionResult. The nested serializer reads tunnel_uuid and server_id in
 * any order and marks each one in a bit mask. The mask-aware constructor then fails if tunnel_uuid
 * is absent and sets serverId to null if server_id is absent. Serialization writes the UUID every
 * time and writes the server id only when it is non-null or when defaults are requested.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ProvisionResponse implements app.core.ProvisionResult {
    public static final Companion Companion = new Companion();
    public final String tunnelUuid;
    public final String serverId;

    // Used by the serializer: each bit of seen marks a field that was present in the input.
    public ProvisionResponse(int seen, String tunnelUuid, String serverId) {
        // Bit 1 is tunnel_uuid. Example: input holding only server_id gives seen = 2, and 2 & 1 =
        // 0, so a missing-field exception is raised with this class's descriptor.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.tunnelUuid = tunnelUuid;
            // Bit 2 is server_id; when it is absent the field becomes null.
            if ((seen & 2) == 0) {
                this.serverId = null;
            } else {
                this.serverId = serverId;
            }

        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ProvisionResponse)) {
                return false;
            } else {
                ProvisionResponse response = (ProvisionResponse)other;
                if (!Intrinsics.areEqual(this.tunnelUuid, response.tunnelUuid)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.serverId, response.serverId);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // tunnelUuid is dereferenced without a check because the constructor refuses input that
        // lacks it; a null serverId adds 0.
        int hash = this.tunnelUuid.hashCode() * 31;
        String serverId = this.serverId;
        return hash + (serverId == null ? 0 : serverId.hashCode());
    }

    @Override
    public final String toString() {
        // serverId and the closing parenthesis go to MiscUtils.appendTwoStrings together with the
        // builder.
        return MiscUtils.appendTwoStrings(new StringBuilder("ProvisionResponse(tunnelUuid=").append(this.tunnelUuid).append(", serverId="), this.serverId, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final ProvisionResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // seen gets bit 1 for index 0 and bit 2 for index 1.
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String tunnelUuid = null;
            boolean reading = true;
            int seen = 0;
            String serverId = null;

            // The nested ifs act as a three-way dispatch: -1 stops reading, 0 and 1 each decode
            // one element, and any other index raises UnknownFieldException.
            while(reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }

                        // The nullable string serializer lets an explicit null set bit 2 while the
                        // field stays null.
                        serverId = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, serverId);
                        seen |= 2;
                    } else {
                        tunnelUuid = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            // The structure is closed before the constructor runs its required-field check on
            // seen.
            input.endStructure(descriptor);
            return new ProvisionResponse(seen, tunnelUuid, serverId);
        }

        public final void serialize(Encoder encoder, ProvisionResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            CompositeEncoder impl = output;
            // The required UUID is always written, with no check against defaults.
            impl.encodeStringElement(descriptor, 0, value.tunnelUuid);
            boolean encodeDefault = impl.shouldEncodeElementDefault(descriptor, 1);
            String serverId = value.serverId;
            // A null serverId is left out unless the format asks for defaults, and the constructor
            // restores null when the key is absent.
            if (encodeDefault || serverId != null) {
                impl.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, serverId);
            }

            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value of another type fails with
            // ClassCastException.
            serialize(encoder, (ProvisionResponse)value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Index 0 is a plain string and index 1 is a nullable string, which matches the calls
            // in deserialize.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            int stable = 8;
            // Two elements: tunnel_uuid is added as required (optional false) and server_id as
            // optional (true).
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.ProvisionResponse", instance, 2);
            generated.addElement("tunnel_uuid", false);
            generated.addElement("server_id", true);
            descriptor = generated;
            $stable = stable;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the shared singleton serializer.
            return $serializer.INSTANCE;
        }
    }
}
