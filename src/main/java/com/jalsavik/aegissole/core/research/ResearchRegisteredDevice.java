/*
 * Wraps one device identifier string and serializes it under the required key "device_id" with
 * kotlinx.serialization. Decoding loops over element indices and records in a one-bit mask whether
 * the key appeared. It then hands that mask to the two-argument constructor, which throws a
 * missing-field exception when the bit is clear. ResearchRegistration uses this type as the
 * element type of its device list, so each list entry goes through this serializer.
 */
package com.jalsavik.aegissole.core.research;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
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
public final class ResearchRegisteredDevice {
    public static final Companion Companion = new Companion();

    public final String deviceId;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.research.ResearchRegisteredDevice", INSTANCE, 1);
            // The false flag marks device_id as required, and the constructor enforces this
            // through the seen bit.
            serialDescriptor.addElement("device_id", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ResearchRegisteredDevice deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder inputOwn = decoder.beginStructure(serialDescriptor);
            // Stays null only if the key never appears, and in that case the constructor throws
            // before the null can reach the field.
            String deviceId = null;
            int seen = 0;
            boolean reading = true;
            while (reading) {
                int index = inputOwn.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else {
                    // Any index other than 0 raises UnknownFieldException; a repeated key
                    // overwrites the earlier string.
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    deviceId = inputOwn.decodeStringElement(serialDescriptor, 0);
                    seen = 1;
                }
            }
            inputOwn.endStructure(serialDescriptor);
            // The argument order is the string first and the mask second, unlike the masked
            // constructors of the other types here.
            return new ResearchRegisteredDevice(deviceId, seen);
        }

        public void serialize(Encoder encoder, ResearchRegisteredDevice value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder outputOwn = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = outputOwn;
            // device_id is always written, because a required field has no default to omit.
            encoderImpl.encodeStringElement(serialDescriptor, 0, value.deviceId);
            outputOwn.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ResearchRegisteredDevice) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final kotlinx.serialization.KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // "device_id" is required; bit 0 of seen0 must be set.
    public ResearchRegisteredDevice(String deviceId, int seen0) {
        if (1 == (seen0 & 1)) {
            this.deviceId = deviceId;
        } else {
            // Reports that the required mask 1 is not met by seen0 and names the absent key from
            // the descriptor; the call throws, so the throw null after it is not reached.
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResearchRegisteredDevice)) {
            return false;
        }
        // Intrinsics.areEqual compares the identifiers with null-safe equals.
        return Intrinsics.areEqual(this.deviceId, ((ResearchRegisteredDevice) other).deviceId);
    }

    public int hashCode() {
        // Calls hashCode on deviceId directly, so it expects the non-null value that decoding
        // supplies.
        return this.deviceId.hashCode();
    }

    public String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("ResearchRegisteredDevice(deviceId="), this.deviceId, ")");
    }
}
