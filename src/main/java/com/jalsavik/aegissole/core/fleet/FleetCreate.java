/*
 * Models a request carrying a request id, a device id, a list of candidate ids, three nullable
 * strings (manual node id, previous node id and country) and a capability string. The public
 * constructor always sets capability to "allocation-v1". The nested $serializer writes the request
 * under snake_case keys. The three nullable strings are passed to the format even when null, while
 * capability is written only when it differs from "allocation-v1" or the format encodes defaults.
 * Decoding tracks elements in a seven-bit mask. The mask constructor requires the first six and
 * restores "allocation-v1" when capability is absent, so omitting the default still round-trips to
 * an equal object.
 */
package com.jalsavik.aegissole.core.fleet;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import app.core.MiscUtils;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class FleetCreate {

    /**
     * Serialized as request_id and required when decoding.
     */
    public final String requestId;

    public final String deviceId;

    /**
     * Serialized as candidate_ids through ArrayListSerializer. It must be present when decoding,
     * but an empty list satisfies that.
     */
    public final List<String> candidateIds;

    /**
     * Nullable value, but its mask bit is still required, so the element must be reported even
     * when it holds null. The same applies to previousNodeId and country.
     */
    public final String manualNodeId;

    public final String previousNodeId;

    public final String country;

    /**
     * Only deserialization can give this a value other than "allocation-v1", because the public
     * constructor assigns that constant.
     */
    public final String capability;

    public static final Companion Companion = new Companion();

    // Only the candidate list needs a dedicated serializer
    public static final KSerializer[] $childSerializers = {null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null, null, null};

    /**
     * Takes no capability argument. Only deviceId and candidateIds are null-checked here.
     */
    public FleetCreate(String requestId, String deviceId, List<String> candidateIds, String manualNodeId, String previousNodeId, String country) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(candidateIds, "candidateIds");
        this.requestId = requestId;
        this.deviceId = deviceId;
        this.candidateIds = candidateIds;
        this.manualNodeId = manualNodeId;
        this.previousNodeId = previousNodeId;
        this.country = country;
        this.capability = "allocation-v1";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 8;

        /**
         * Declared before the static block, so the descriptor constructor receives a non-null
         * INSTANCE.
         */
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Only capability is marked optional. That is why the encoder may skip it and why the
            // mask check leaves bit 64 out.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.fleet.FleetCreate", INSTANCE, 7);
            generatedSerialDescriptor.addElement("request_id", false);
            generatedSerialDescriptor.addElement("device_id", false);
            generatedSerialDescriptor.addElement("candidate_ids", false);
            generatedSerialDescriptor.addElement("manual_node_id", false);
            generatedSerialDescriptor.addElement("previous_node_id", false);
            generatedSerialDescriptor.addElement("country", false);
            generatedSerialDescriptor.addElement("capability", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Elements 3 to 5 get nullable wrappers so formats accept null for them. Element 2
            // reuses the shared list serializer, and elements 0, 1 and 6 use the plain string
            // serializer.
            KSerializer kSerializerNullable = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer kSerializerNullable2 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer kSerializerNullable3 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer kSerializer = FleetCreate.$childSerializers[2];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, kSerializer, kSerializerNullable, kSerializerNullable2, kSerializerNullable3, stringSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, FleetCreate value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 0, value.requestId);
            compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 1, value.deviceId);
            // Uses the same shared list serializer that deserialize reads with.
            compositeEncoderBeginStructure.encodeSerializableElement(serialDescriptor, 2, FleetCreate.$childSerializers[2], value.candidateIds);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Null values are handed to the format as nulls, not skipped here. What then appears
            // in the output is up to the format.
            compositeEncoderBeginStructure.encodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, value.manualNodeId);
            compositeEncoderBeginStructure.encodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, value.previousNodeId);
            compositeEncoderBeginStructure.encodeNullableSerializableElement(serialDescriptor, 5, stringSerializer, value.country);
            // The default capability is left out unless defaults are encoded
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 6) || !Intrinsics.areEqual(value.capability, "allocation-v1")) {
                // Example: with defaults off, a value from the public constructor omits
                // capability. Decoding then leaves bit 64 clear, and the constructor puts
                // "allocation-v1" back.
                compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 6, value.capability);
            }
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers. Any other type fails the cast with ClassCastException.
            serialize(encoder, (FleetCreate) value);
        }

        @Override
        public final FleetCreate deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            // Kept locally because case 2 needs the list serializer on each pass.
            KSerializer[] kSerializerArr = FleetCreate.$childSerializers;
            int seen = 0;
            String requestId = null;
            String deviceId = null;
            List list = null;
            String manualNodeId = null;
            String previousNodeId = null;
            String country = null;
            String capability = null;
            boolean reading = true;
            while (reading) {
                int index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                switch (index) {
                    // -1 marks the end of the structure
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        requestId = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        deviceId = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // The list decoded so far (null on first sight) is passed as the previous
                        // value, and the returned list replaces it.
                        list = (List) compositeDecoderBeginStructure.decodeSerializableElement(serialDescriptor, 2, kSerializerArr[2], list);
                        seen |= 4;
                        break;
                    case 3:
                        // Accepts null or a string. The bit is set either way, so an explicit null
                        // still satisfies the required check.
                        manualNodeId = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, manualNodeId);
                        seen |= 8;
                        break;
                    case 4:
                        previousNodeId = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, previousNodeId);
                        seen |= 16;
                        break;
                    case 5:
                        country = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, country);
                        seen |= 32;
                        break;
                    case 6:
                        // Read as a non-nullable string. Any value, including ones other than
                        // "allocation-v1", is kept as is.
                        capability = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 6);
                        seen |= 64;
                        break;
                    default:
                        // Any index outside 0..6 ends decoding, including the library's
                        // unknown-name code.
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the mask check, so missing elements are reported only
            // after the object's input is consumed.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new FleetCreate(seen, requestId, deviceId, list, manualNodeId, previousNodeId, country, capability);
        }
    }

    public static final class Companion {
        public final KSerializer<FleetCreate> serializer() {
            // Returns the single shared serializer instance.
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final String toString() {
        // The capability value and closing parenthesis are appended through
        // MiscUtils.appendTwoStrings after the other six fields.
        return MiscUtils.appendTwoStrings(new StringBuilder("FleetCreate(requestId=").append(this.requestId).append(", deviceId=").append(this.deviceId)
                .append(", candidateIds=").append(this.candidateIds).append(", manualNodeId=").append(this.manualNodeId).append(", previousNodeId=")
                .append(this.previousNodeId).append(", country=").append(this.country).append(", capability="), this.capability, ")");
    }

    @Override
    public final int hashCode() {
        // Chains requestId, deviceId and candidateIds with multiplier 31 through HashUtils, then
        // folds in each nullable string as 0 when null. Example: with all three null, the hash
        // after candidateIds is multiplied by 31^3 = 29791 before capability's hash is added.
        int hash = HashUtils.mixString(this.requestId.hashCode() * 31, 31, this.deviceId);
        int iHashCode = HashUtils.mixList(this.candidateIds, hash, 31);
        String str = this.manualNodeId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.previousNodeId;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.country;
        int iHashCode4 = (iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        return this.capability.hashCode() + iHashCode4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FleetCreate)) {
            return false;
        }
        FleetCreate fleetCreate = (FleetCreate) other;
        // All seven fields are compared null-safely through Intrinsics.areEqual. candidateIds
        // relies on List.equals, so element order matters.
        return Intrinsics.areEqual(this.requestId, fleetCreate.requestId) && Intrinsics.areEqual(this.deviceId, fleetCreate.deviceId) && Intrinsics.areEqual(this.candidateIds, fleetCreate.candidateIds) && Intrinsics.areEqual(this.manualNodeId, fleetCreate.manualNodeId) && Intrinsics.areEqual(this.previousNodeId, fleetCreate.previousNodeId) && Intrinsics.areEqual(this.country, fleetCreate.country) && Intrinsics.areEqual(this.capability, fleetCreate.capability);
    }

    // Used by the serializer; the first six elements are required, capability has a default
    public FleetCreate(int seenFields, String requestId, String deviceId, List list, String manualNodeId, String previousNodeId, String country, String capability) {
        // 63 is bits 1 through 32 for the six required elements. Example: seenFields = 63 passes
        // and capability gets the default. 95 (country missing: 1+2+4+8+16+64) fails because 95 &
        // 63 = 31.
        if (63 != (seenFields & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 63, $serializer.INSTANCE.getDescriptor());
            // Never reached, because the helper always throws. The throw closes the branch so the
            // final fields need no assignment on this path.
            throw null;
        }
        this.requestId = requestId;
        this.deviceId = deviceId;
        this.candidateIds = list;
        this.manualNodeId = manualNodeId;
        this.previousNodeId = previousNodeId;
        this.country = country;
        // A clear bit 64 means the input had no capability. Falling back to the constant the
        // public constructor uses keeps decoded and constructed requests equal.
        if ((seenFields & 64) == 0) {
            this.capability = "allocation-v1";
        } else {
            this.capability = capability;
        }
    }
}
