/*
 * Holds five settings (an enabled flag, a capability string, a lease length in seconds, a capacity
 * scope string and a connection authorization flag) and converts them with kotlinx.serialization
 * under snake_case element names. The nested $serializer writes all five elements in index order.
 * It reads them back in any order the decoder reports and marks each one in a five-bit mask. The
 * mask constructor stores the values only when all bits in 31 are set, so every element is
 * mandatory. equals, hashCode and toString cover all five fields.
 */
package com.jalsavik.aegissole.core.fleet;

import app.core.MiscUtils;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class FleetCapability {
    public final boolean enabled;

    /**
     * Serialized under the key capability. Its content is not checked here.
     */
    public final String capability;

    /**
     * Serialized as lease_seconds. There is no range check, so zero or negative values are stored
     * as decoded.
     */
    public final int leaseSeconds;

    /**
     * Serialized as capacity_scope. Any string is accepted.
     */
    public final String capacityScope;

    /**
     * Serialized as connection_authorization.
     */
    public final boolean connectionAuthorization;

    public static final Companion Companion = new Companion();

    @Override
    public final String toString() {
        // The final boolean and closing parenthesis are appended through
        // MiscUtils.appendBoolString, after the other four fields.
        return MiscUtils.appendBoolString(new StringBuilder("FleetCapability(enabled=").append(this.enabled).append(", capability=").append(this.capability)
                .append(", leaseSeconds=").append(this.leaseSeconds).append(", capacityScope=").append(this.capacityScope)
                .append(", connectionAuthorization="), this.connectionAuthorization, ")");
    }

    @Override
    public final int hashCode() {
        // Chains enabled, capability, leaseSeconds and capacityScope with multiplier 31 through
        // HashUtils, then adds Boolean.hashCode(connectionAuthorization). That is 1231 for true
        // and 1237 for false, so flipping only that flag moves the hash by 6.
        int hash = HashUtils.mixString(Boolean.hashCode(this.enabled) * 31, 31, this.capability);
        int hashWithScope = HashUtils.mixString(HashUtils.mixInt(this.leaseSeconds, hash, 31), 31, this.capacityScope);
        return Boolean.hashCode(this.connectionAuthorization) + hashWithScope;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FleetCapability)) {
            return false;
        }
        FleetCapability fleetCapability = (FleetCapability) other;
        // Primitives are compared with == and the two strings null-safely through
        // Intrinsics.areEqual. All five must match.
        return this.enabled == fleetCapability.enabled && Intrinsics.areEqual(this.capability, fleetCapability.capability) && this.leaseSeconds == fleetCapability.leaseSeconds && Intrinsics.areEqual(this.capacityScope, fleetCapability.capacityScope) && this.connectionAuthorization == fleetCapability.connectionAuthorization;
    }

    // Used by the serializer; all five elements are required
    public FleetCapability(int seenFields, boolean enabled, String capability, int leaseSeconds, String capacityScope, boolean connectionAuthorization) {
        // 31 is bits 1, 2, 4, 8 and 16 for indices 0 to 4. Example: input lacking lease_seconds
        // gives seenFields = 27 (1+2+8+16), and since 27 & 31 = 27, decoding fails.
        if (31 != (seenFields & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 31, $serializer.INSTANCE.getDescriptor());
            // Never reached, because the helper always throws. The throw closes the branch so the
            // final fields need no assignment on this path.
            throw null;
        }
        this.enabled = enabled;
        this.capability = capability;
        this.leaseSeconds = leaseSeconds;
        this.capacityScope = capacityScope;
        this.connectionAuthorization = connectionAuthorization;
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
            // These strings are the wire keys. Editing them changes the format, while renaming the
            // Java fields does not.
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.fleet.FleetCapability", INSTANCE, 5);
            generatedSerialDescriptor.addElement("enabled", false);
            generatedSerialDescriptor.addElement("capability", false);
            generatedSerialDescriptor.addElement("lease_seconds", false);
            generatedSerialDescriptor.addElement("capacity_scope", false);
            generatedSerialDescriptor.addElement("connection_authorization", false);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Order must match element indices: boolean, string, int, string, boolean.
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Writes every element whatever its value, since none is marked optional.
         */
        public final void serialize(Encoder encoder, FleetCapability value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            compositeEncoderBeginStructure.encodeBooleanElement(serialDescriptor, 0, value.enabled);
            compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 1, value.capability);
            compositeEncoderBeginStructure.encodeIntElement(serialDescriptor, 2, value.leaseSeconds);
            compositeEncoderBeginStructure.encodeStringElement(serialDescriptor, 3, value.capacityScope);
            compositeEncoderBeginStructure.encodeBooleanElement(serialDescriptor, 4, value.connectionAuthorization);
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for untyped callers. Any other type fails the cast with ClassCastException.
            serialize(encoder, (FleetCapability) value);
        }

        @Override
        public final FleetCapability deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            // seen gains 1, 2, 4, 8 or 16 for indices 0 to 4. A repeated element overwrites its
            // earlier value, and the local starting values are never stored because a missing
            // element fails the mask check.
            int seen = 0;
            boolean enabled = false;
            int leaseSeconds = 0;
            boolean connectionAuthorization = false;
            String capability = null;
            String capacityScope = null;
            boolean reading = true;
            while (reading) {
                int index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                // -1 marks the end of the structure
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    enabled = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    capability = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    leaseSeconds = compositeDecoderBeginStructure.decodeIntElement(serialDescriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    capacityScope = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 3);
                    seen |= 8;
                } else {
                    if (index != 4) {
                        // Any index outside 0..4 ends decoding here, including the library's
                        // unknown-name code.
                        throw new UnknownFieldException(index);
                    }
                    connectionAuthorization = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 4);
                    seen |= 16;
                }
            }
            // The structure is closed before the mask check, so missing elements are reported
            // after all input is consumed.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new FleetCapability(seen, enabled, capability, leaseSeconds, capacityScope, connectionAuthorization);
        }
    }

    public static final class Companion {
        public final KSerializer<FleetCapability> serializer() {
            // Returns the single shared serializer instance.
            return $serializer.INSTANCE;
        }
    }
}
