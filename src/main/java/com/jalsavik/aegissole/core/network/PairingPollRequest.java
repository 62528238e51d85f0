/*
 * Wraps a single required device code and converts it to and from the serial element device_code
 * through the nested serializer that the Companion exposes. device_code is registered as required.
 * deserialize records whether the element appeared, and the mask-taking constructor throws a
 * missing-field exception when it did not. Encoding writes the element every time, since there is
 * no default to omit. Equality and hashing depend on the device code alone.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PairingPollRequest {
    public final String deviceCode;
    public static final Companion Companion = new Companion();

    /**
     * Rejects a null device code up front, which keeps hashCode, which calls deviceCode.hashCode
     * directly, from failing.
     */
    public PairingPollRequest(String deviceCode) {
        Intrinsics.checkNotNullParameter(deviceCode, "deviceCode");
        this.deviceCode = deviceCode;
    }

    // The device code is required; a missing one in the decoded input is an error.
    public PairingPollRequest(String deviceCode, int seen) {
        // Bit 1 stands for element 0; input with no device_code gives a mask of 0 and fails here,
        // with the descriptor used to name the missing element.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.deviceCode = deviceCode;
    }

    @Override
    public final String toString() {
        return MiscUtils.build(new StringBuilder("PairingPollRequest(deviceCode="), this.deviceCode, ")");
    }

    @Override
    public final int hashCode() {
        // No null branch is used because a device code reaches the field only after the null check
        // or after a string decode.
        return ((Object)((Object)this.deviceCode)).hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PairingPollRequest)) {
            return false;
        }
        PairingPollRequest pairingPollRequest = (PairingPollRequest)object;
        return Intrinsics.areEqual(this.deviceCode, pairingPollRequest.deviceCode);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingPollRequest", INSTANCE, 1);
            // The false flag marks device_code as required, which is why it has no default and
            // serialize writes it unconditionally.
            serialDesc.addElement("device_code", false);
            descriptor = serialDesc;
        }

        @Override
        public final PairingPollRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String deviceCode = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // decodeStringElement returns a non-null string, so a present element
                        // never leaves deviceCode null.
                        deviceCode = input.decodeStringElement(serialDesc, 0);
                        // Plain assignment suffices because only one bit is in use; a repeated
                        // element overwrites deviceCode and keeps the mask at 1.
                        seen = 1;
                        break;
                    }
                    default: {
                        // Any index other than 0 or the -1 end marker is rejected.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(serialDesc);
            return new PairingPollRequest(deviceCode, seen);
        }

        public final void serialize(Encoder encoder, PairingPollRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Written without a shouldEncodeElementDefault check because the element is required.
            output.encodeStringElement(serialDesc, 0, value.deviceCode);
            output.endStructure(serialDesc);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PairingPollRequest)value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // A single plain string serializer for element 0, non-nullable to match
            // decodeStringElement and encodeStringElement.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
