/*
 * Models a versioned registration that ties an account identifier to a list of
 * ResearchRegisteredDevice entries, serialized with kotlinx.serialization under the keys
 * "version", "account_id" and "devices". All three keys are required. Deserialize collects them in
 * any order and sets one bit per key, and the masked constructor throws a missing-field exception
 * unless all three bits are present. Writing always emits all three fields. The list is handled by
 * a serializer built over ResearchRegisteredDevice's, so every entry must carry its own device_id.
 */
package com.jalsavik.aegissole.core.research;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ResearchRegistration {
    public static final Companion Companion = new Companion();
    /**
     * Per-field serializers indexed like the descriptor. Only index 2 needs one, an
     * ArrayListSerializer over device entries; the null slots stand for the int and string fields,
     * which childSerializers and deserialize handle directly.
     */
    public static final KSerializer[] memberSerializers = {null, null, new ArrayListSerializer(ResearchRegisteredDevice.$serializer.INSTANCE)};

    public final int version;
    public final String accountId;
    public final List devices;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.research.ResearchRegistration", INSTANCE, 3);
            // The false flag marks each element required, matching the mask 7 that the constructor
            // checks.
            serialDescriptor.addElement("version", false);
            serialDescriptor.addElement("account_id", false);
            serialDescriptor.addElement("devices", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = ResearchRegistration.memberSerializers;
            // The order follows element indices 0, 1 and 2, and the list serializer is the shared
            // instance from memberSerializers.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, serializers[2]};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ResearchRegistration deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder inputOwn = decoder.beginStructure(serialDescriptor);
            KSerializer[] serializers = ResearchRegistration.memberSerializers;
            int version = 0;
            boolean reading = true;
            String accountId = null;
            List devices = null;
            // Bits 1, 2 and 4 record version, account_id and devices, so reading all three gives
            // seen = 7.
            int seen = 0;
            while (reading) {
                int index = inputOwn.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index == 0) {
                        version = inputOwn.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        accountId = inputOwn.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    } else {
                        if (index != 2) {
                            // Any index above 2 raises UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        // Each entry in the list is decoded by ResearchRegisteredDevice's
                        // serializer and fails there if its device_id is missing.
                        devices = (List) inputOwn.decodeSerializableElement(serialDescriptor, 2, serializers[2], devices);
                        seen |= 4;
                    }
                } else {
                    reading = false;
                }
            }
            inputOwn.endStructure(serialDescriptor);
            return new ResearchRegistration(seen, version, accountId, devices);
        }

        public void serialize(Encoder encoder, ResearchRegistration value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder outputOwn = encoder.beginStructure(serialDescriptor);
            CompositeEncoder encoderImpl = outputOwn;
            encoderImpl.encodeIntElement(serialDescriptor, 0, value.version);
            encoderImpl.encodeStringElement(serialDescriptor, 1, value.accountId);
            // devices is written with the same list serializer used for reading, so each entry
            // goes through ResearchRegisteredDevice's serializer.
            encoderImpl.encodeSerializableElement(serialDescriptor, 2, ResearchRegistration.memberSerializers[2], value.devices);
            outputOwn.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ResearchRegistration) value);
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

    // All three fields are required; bits 0 to 2 of seen0 must be set.
    public ResearchRegistration(int seen0, int version, String accountId, List devices) {
        // Example: an input without account_id gives seen0 = 1 | 4 = 5, and since 5 & 7 = 5, not
        // 7, construction fails.
        if (7 == (seen0 & 7)) {
            this.version = version;
            this.accountId = accountId;
            this.devices = devices;
        } else {
            // Passes the mask and the required pattern 7 so the exception can name the absent keys
            // from the descriptor; the call throws before the throw null is reached.
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    /**
     * Compares version first, then accountId and devices with null-safe equality; the list
     * comparison checks entries in order using ResearchRegisteredDevice.equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResearchRegistration)) {
            return false;
        }
        ResearchRegistration researchRegistration = (ResearchRegistration) other;
        if (this.version != researchRegistration.version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountId, researchRegistration.accountId)) {
            return false;
        }
        return Intrinsics.areEqual(this.devices, researchRegistration.devices);
    }

    public int hashCode() {
        // Combines version and accountId through HashUtils.combineString with 31 and then adds the
        // list's hash; devices.hashCode() expects the non-null list that decoding supplies.
        return this.devices.hashCode() + HashUtils.combineString(Integer.hashCode(this.version) * 31, 31, this.accountId);
    }

    public String toString() {
        return "ResearchRegistration(version=" + this.version + ", accountId=" + this.accountId + ", devices=" + this.devices + ")";
    }
}
